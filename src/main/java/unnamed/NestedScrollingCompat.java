/*
 * Each helper forwards one nested-scrolling event from a child view to the matching on-callback of
 * a parent ViewParent and returns the parent's answer unchanged. The helpers keep no state.
 * Android's nested-scrolling protocol calls them in order: start, accepted, pre-scroll and scroll,
 * pre-fling and fling, then stop.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class NestedScrollingCompat {
    public static boolean dispatchNestedFling(ViewParent coordinator, View nestedScrollingChild, float velocityX, float velocityY, boolean consumed) {
        return coordinator.onNestedFling(nestedScrollingChild, velocityX, velocityY, consumed);
    }

    public static boolean dispatchNestedPreFling(ViewParent coordinator, View nestedScrollingChild, float velocityX, float velocityY) {
        return coordinator.onNestedPreFling(nestedScrollingChild, velocityX, velocityY);
    }

    /**
     * The parent writes the distance it consumed into consumed, x at index 0 and y at index 1, so
     * the child scrolls only the remainder.
     */
    public static void dispatchNestedPreScroll(ViewParent coordinator, View nestedScrollingChild, int dx, int dy, int[] consumed) {
        coordinator.onNestedPreScroll(nestedScrollingChild, dx, dy, consumed);
    }

    public static void dispatchNestedScroll(ViewParent coordinator, View nestedScrollingChild, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        coordinator.onNestedScroll(nestedScrollingChild, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void nestedScrollAccepted(ViewParent coordinator, View nestedScrollingChild, View v, int nestedScrollAxis) {
        coordinator.onNestedScrollAccepted(nestedScrollingChild, v, nestedScrollAxis);
    }

    /**
     * A false result means the parent declines this nested scroll, so it is not sent the events
     * that follow.
     */
    public static boolean startNestedScroll(ViewParent coordinator, View nestedScrollingChild, View v, int axes) {
        return coordinator.onStartNestedScroll(nestedScrollingChild, v, axes);
    }

    public static void stopNestedScroll(ViewParent coordinator, View nestedScrollingChild) {
        coordinator.onStopNestedScroll(nestedScrollingChild);
    }
}
