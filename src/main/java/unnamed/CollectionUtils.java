package unnamed;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection, or 10 for any other iterable (a capacity hint). */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
