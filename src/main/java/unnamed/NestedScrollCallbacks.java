/*
 * Callbacks for nested scrolling between a child and its target. They cover start, acceptance,
 * pre-scroll with a consumed array, reporting consumed and unconsumed distances, and child
 * detachment.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
    boolean onStartNested(View child, View target, int nestedScrollAxes,
                          int type);

    void onNestedAccepted(View child, View target, int nestedScrollAxes,
                          int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                                int dyUnconsumed, int type);

    void onChildDetached(int position, View child);
}
