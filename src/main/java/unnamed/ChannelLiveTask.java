/*
 * Runs one of three jobs on the live channel screen, chosen by mode: recovery after the no-Wi-Fi
 * dialog, a once-a-minute programme progress tick, and a 700 ms loading-overlay refresh. The two
 * periodic jobs reschedule themselves by posting this same instance back to the activity's
 * handlers. Every job reads and writes the activity's fields or its static exoPlayer.
 */
package unnamed;

import android.widget.TextView;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.R;
import com.google.android.exoplayer2.BasePlayer;

import java.util.Locale;

public final class ChannelLiveTask implements Runnable {
    public final int mode;
    public final ChannelLiveActivity activity;

    public ChannelLiveTask(ChannelLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChannelLiveActivity wifiActivity = this.activity;
                wifiActivity.noWifiDialog.dismiss();
                wifiActivity.applyImmersiveUi();
                BasePlayer exoStalledPlayer = ChannelLiveActivity.exoPlayer;
                // Playback is restarted only when a player exists and has stopped; a running
                // player is left alone.
                if (exoStalledPlayer != null && !exoStalledPlayer.isPlaying()) {
                    ChannelLiveActivity.restartPlayback();
                    return;
                }
                return;
            case 1:
                ChannelLiveActivity epgActivity = this.activity;
                // An unset end time (zero or less) keeps ticking; once the end has passed, the
                // end-of-programme handler runs instead of a reschedule.
                if (epgActivity.epgEndMs <= 0 || System.currentTimeMillis() < epgActivity.epgEndMs) {
                    if (epgActivity.epgProgressBar != null && epgActivity.epgEndMs > epgActivity.epgStartMs) {
                        long now2 = System.currentTimeMillis();
                        // Percent of the programme elapsed, clamped to 0–100: start 0, end
                        // 3,600,000 and now 900,000 give 25. The end-after-start check keeps the
                        // divisor positive.
                        int progress = (int) ((now2 - epgActivity.epgStartMs) * 100L / (epgActivity.epgEndMs - epgActivity.epgStartMs));
                        epgActivity.epgProgressBar.setProgress(progress < 0 ? 0 : progress > 100 ? 100 : progress);
                    }
                    epgActivity.epgLoadHandler.postDelayed(this, 60000L);
                    return;
                }
                epgActivity.epgPending = true;
                ChannelLiveActivity.onEpgProgramEnded(epgActivity);
                return;
            default:
                ChannelLiveActivity loadingActivity = this.activity;
                TextView tvId = loadingActivity.loadingContentIdText;
                if (tvId != null) {
                    tvId.setText(loadingActivity.getString(R.string.loading_channel_id_prefix) + " " + loadingActivity.getCurrentStreamId());
                }
                long now = System.currentTimeMillis();
                long prev = loadingActivity.loadingStartMs;
                // On the first tick loadingStartMs is still zero, so no rate is computed, though
                // the counter is still drained and the start time set.
                long deltaMs = prev > 0 ? now - prev : 0;
                long deltaBytes = loadingActivity.loadingElapsedMs.getAndSet(0L);
                loadingActivity.loadingStartMs = now;
                if (deltaMs > 0 && deltaBytes > 0) {
                    // Units per millisecond: 350,000 over 700 ms gives 500.0, shown as
                    // "500.0KB/s"; 1,400,000 over 700 ms gives 2000.0, shown as "2.0MB/s".
                    loadingActivity.loadingSpeed = (double) deltaBytes / (double) deltaMs;
                    loadingActivity.lastSeekMs = now;
                }
                if (loadingActivity.loadingSpeedText != null) {
                    // A measured rate is shown for 1.5 s only, after which the display drops to
                    // 0.0KB/s.
                    double shown = (loadingActivity.lastSeekMs <= 0 || now - loadingActivity.lastSeekMs > 1500L) ? 0.0 : loadingActivity.loadingSpeed;
                    String speedStr = shown >= 1000.0 ? String.format(Locale.US, "%.1fMB/s", shown / 1000.0) : String.format(Locale.US, "%.1fKB/s", shown);
                    loadingActivity.loadingSpeedText.setText(speedStr);
                }
                if (loadingActivity.loadingBufferText != null) {
                    int pct;
                    try {
                        if (ChannelLiveActivity.exoPlayer != null) {
                            long target = loadingActivity.firstLoad ? 1500L : 5000L;
                            long buf = ChannelLiveActivity.exoPlayer.getBufferedPosition()
                                    - ChannelLiveActivity.exoPlayer.getCurrentPosition();
                            if (buf < 0) buf = 0;
                            // Buffered time ahead of the playhead against a 1.5 s target on first
                            // load, or 5 s otherwise, capped at 100: 2,500 ms buffered after the
                            // first load shows 50%.
                            pct = (int) Math.min(100L, (buf * 100L) / target);
                        } else {
                            pct = 0;
                        }
                    } catch (Exception ignored) {
                        pct = 0;
                    }
                    loadingActivity.loadingBufferText.setText(pct + "%");
                }
                if (loadingActivity.loadingHandler != null) {
                    loadingActivity.loadingHandler.postDelayed(this, 700L);
                }
        }
    }
}
