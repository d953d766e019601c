/*
 * ExoPlayer Player.Listener whose overridden callbacks all have empty bodies, so attaching it to a
 * player changes nothing; callbacks not overridden keep the interface's default behaviour.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

/**
 * Player listener that ignores these callbacks.
 */
public final class NoOpPlayerListener2 implements Player.Listener {

  /**
   * The class does not implement Cloneable, so Object.clone throws CloneNotSupportedException when
   * this is called.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public final void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {}

  @Override
  public final void onLoadingChanged(boolean isLoading) {}

  @Override
  public final void onPlaybackSuppressionReasonChanged(
          @Player.PlaybackSuppressionReason int playbackSuppressionReason) {}

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

  @Override
  public final void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {}

  @Override
  public final void onRepeatModeChanged(int repeatMode) {}

  @Override
  public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
}
