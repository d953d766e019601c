/* Stand-in for ExoPlayer 2.14.2 RandomTrackSelection.Factory's private per-definition step, which no public member runs alone. */
package com.google.android.exoplayer2.trackselection;

import java.lang.reflect.Method;

public final class RandomTrackSelectionCallbacks {

    private RandomTrackSelectionCallbacks() {
    }

    /** A random track selection over the definition's tracks, with the factory's random source. */
    public static ExoTrackSelection createTrackSelection(RandomTrackSelection.Factory factory, ExoTrackSelection.Definition definition) {
        try {
            Method method = RandomTrackSelection.Factory.class.getDeclaredMethod("lambda$createTrackSelections$0", ExoTrackSelection.Definition.class);
            method.setAccessible(true);
            return (ExoTrackSelection) method.invoke(factory, definition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
