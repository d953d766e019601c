/* Stand-in for material's SwipeDismissBehavior package-private swipe direction, which no public member reads. */
package com.google.android.material.behavior;

public final class SwipeDismissBehaviorCallbacks {

    private SwipeDismissBehaviorCallbacks() {
    }

    public static int getSwipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
