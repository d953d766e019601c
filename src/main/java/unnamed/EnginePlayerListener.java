/*
 * Mirrors each playback state change into engine.playerState before forwarding it, so the field
 * stays current even while no event listener is set; errors are only forwarded.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/** Keeps the engine's playerState and hands state changes and errors on to its eventListener. */
public final class EnginePlayerListener implements Player.Listener {
    public final PlayerEngine engine;

    public EnginePlayerListener(PlayerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        engine.playerState = state;
        if (engine.eventListener != null) {
            engine.eventListener.onPlayerStateChanged(state);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // With no listener set, the error is dropped.
        if (engine.eventListener != null) {
            engine.eventListener.onPlayerError(error);
        }
    }
}
