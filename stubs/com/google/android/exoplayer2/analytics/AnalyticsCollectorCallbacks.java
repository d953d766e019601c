/* Stand-in for ExoPlayer 2.14.2 AnalyticsCollector's private step that tells a listener a player's events, which no public member runs. */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ExoFlags;

import java.lang.reflect.Method;

public final class AnalyticsCollectorCallbacks {

    private AnalyticsCollectorCallbacks() {
    }

    /** Tells the listener which events the player had, with their event times. */
    public static void onEvents(AnalyticsCollector collector, Player player, AnalyticsListener listener, ExoFlags flags) {
        try {
            Method method = AnalyticsCollector.class.getDeclaredMethod("lambda$setPlayer$1", Player.class, AnalyticsListener.class, ExoFlags.class);
            method.setAccessible(true);
            method.invoke(collector, player, listener, flags);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
