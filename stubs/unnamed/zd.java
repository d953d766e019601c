/* Stand-in for kotlin's ArraysKt.toCollection under its shipped name, held in AppHelpers' library part. */
package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class zd {
    public static void d0(Object[] elements, Collection destination) {
        Collections.addAll(destination, elements);
    }
}
