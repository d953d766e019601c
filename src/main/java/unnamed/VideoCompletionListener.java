package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.evlalin.player.Activities.SplashActivity;

/** The splash's intro video ended: the version check and the routing run, as without a video. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SplashActivity activity;
    public final VideoView videoView;

    public VideoCompletionListener(SplashActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.stopPlayback();
        activity.checkAppVersion();
        activity.routeAfterSplash();
    }
}
