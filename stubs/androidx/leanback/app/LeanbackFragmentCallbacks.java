/* Stand-in for leanback's package-private fragment members that no public member runs (the playback fragments' input interception, background alpha and row grid, the search fragment's query completion). */
package androidx.leanback.app;

import android.view.InputEvent;

public final class LeanbackFragmentCallbacks {

    private LeanbackFragmentCallbacks() {
    }

    public static boolean onInterceptInputEvent(PlaybackFragment fragment, InputEvent event) {
        return fragment.onInterceptInputEvent(event);
    }

    public static boolean onInterceptInputEvent(PlaybackSupportFragment fragment, InputEvent event) {
        return fragment.onInterceptInputEvent(event);
    }

    /** Marks the query complete and moves the focus to the results. */
    public static void queryComplete(SearchSupportFragment fragment) {
        fragment.queryComplete();
    }

    public static void queryComplete(SearchFragment fragment) {
        fragment.queryComplete();
    }

    public static int getBgAlpha(PlaybackFragment fragment) {
        return fragment.mBgAlpha;
    }

    public static int getBgAlpha(PlaybackSupportFragment fragment) {
        return fragment.mBgAlpha;
    }

    public static androidx.leanback.widget.VerticalGridView getVerticalGridView(PlaybackFragment fragment) {
        return fragment.getVerticalGridView();
    }

    public static androidx.leanback.widget.VerticalGridView getVerticalGridView(PlaybackSupportFragment fragment) {
        return fragment.getVerticalGridView();
    }
}
