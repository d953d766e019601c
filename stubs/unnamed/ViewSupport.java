/* Stand-in for androidx.core ViewCompat's static view map, which FragmentDelegate's library part reads. */
package unnamed;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
