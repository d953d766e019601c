/*
 * A player listener that ignores every event it overrides. clone and finalize just defer to
 * Object, so clone throws CloneNotSupportedException because the class does not implement
 * Cloneable.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class NoOpPlayerListener implements Player.Listener {
    
    @Override
    public final void onLoadingChanged(final boolean b) {
    }
    
    @Override
    public final void onPositionDiscontinuity(final int n) {
    }
    
    @Override
    public final void onRepeatModeChanged(final int n) {
    }
    
    @Override
    public final void onIsPlayingChanged(final boolean b) {
    }
    
    @Override
    public final void onShuffleModeEnabledChanged(final boolean b) {
    }
    
    @Override
    public final void onPlayerStateChanged(final boolean b, final int n) {
    }
    
    @Override
    public final void onPlaybackSuppressionReasonChanged(final int n) {
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
