/* Stand-in for androidx.core ViewCompat's static view map (its property animators), which the library parts of FragmentDelegate and SubtitleHolder read. */
package unnamed;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
    public static final WeakHashMap propertyAnimators = viewMap;
}
