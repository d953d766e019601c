/* Stand-in for ExoPlayer 2.14.2 StyledPlayerControlView's private full-screen button handler, which no public member runs. */
package com.google.android.exoplayer2.ui;

import android.view.View;

import java.lang.reflect.Method;

public final class StyledPlayerControlViewCallbacks {

    private StyledPlayerControlViewCallbacks() {
    }

    /** Runs the control view's full-screen button click (toggles full screen and tells its listener). */
    public static void onFullScreenButtonClicked(StyledPlayerControlView controlView, View button) {
        try {
            Method method = StyledPlayerControlView.class.getDeclaredMethod("onFullScreenButtonClicked", View.class);
            method.setAccessible(true);
            method.invoke(controlView, button);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
