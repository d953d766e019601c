package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.evlalin.player.Activities.SplashActivity;

/** The splash's intro video is ready: the centre logo and the progress give way to it. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SplashActivity activity;

    public VideoPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.centerLogoImage.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
