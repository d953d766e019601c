package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The settings every list of the app shares. */
public final class RecyclerHelper {

    private RecyclerHelper() {
    }

    /** Fixed size rows, no change animations (they flicker on TV focus moves), a larger view cache. */
    public static void applyDefaults(RecyclerView list) {
        if (list == null) return;
        list.setHasFixedSize(true);
        list.setItemAnimator(null);
        list.setItemViewCacheSize(20);
    }

    public static void configure(RecyclerView list) {
        applyDefaults(list);
    }
}
