/*
 * Feeds live-channel playback events into the activity's debug counters and labels: player errors,
 * load errors, dropped frames, the video decoder name and the input format. Each callback changes
 * one activity field and then redraws the debug overlay.
 */
package unnamed;

import com.evlalin.player.Activities.ChannelLiveActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import java.io.IOException;

public final class PlaybackAnalyticsListener implements AnalyticsListener {
    public final ChannelLiveActivity activity;

    public PlaybackAnalyticsListener(ChannelLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        activity.errorCount++;
        activity.updateDebugOverlay();
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData, IOException error,
                            boolean wasCanceled) {
        // Every load error counts as a reconnect, including loads reported as cancelled.
        activity.reconnectCount++;
        activity.updateDebugOverlay();
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // Adds each reported batch to the running total; for example, reports of 3 and 5 give 8.
        activity.droppedFrames += droppedFrames;
        activity.updateDebugOverlay();
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs) {
        activity.decoderName = decoderName;
        activity.updateDebugOverlay();
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        // Builds the width, an x and the height, followed by a space and the codecs string only
        // when codecs is non-null.
        String res = format.width + "x" + format.height;
        if (format.codecs != null) res += " " + format.codecs;
        activity.formatName = res;
        activity.updateDebugOverlay();
    }
}
