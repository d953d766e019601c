/*
 * Static helper that collects any iterable into an order-keeping set; the private constructor
 * blocks instances.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetHelper {

    private SetHelper() {
    }

    /** The distinct elements, in first-seen order. */
    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        // Null input gives an empty set.
        if (items != null) for (Object item : items) set.add(item);
        return set;
    }
}
