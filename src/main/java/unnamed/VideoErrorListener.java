package unnamed;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.evlalin.player.Activities.SplashActivity;

/** The splash's intro video can't play: it is skipped, and the version check and the routing run. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final SplashActivity activity;
    public final VideoView videoView;

    public VideoErrorListener(SplashActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoView.stopPlayback();
        activity.checkAppVersion();
        activity.routeAfterSplash();
        return true;
    }
}
