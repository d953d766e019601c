package unnamed;

import android.app.Activity;
import android.view.View;

import com.evlalin.player.Activities.SplashActivity;

/** The buttons of the app's screens, picked by screen and kind. */
public final class ButtonClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ButtonClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof SplashActivity) {
            onSplashClick((SplashActivity) activity);
        }
    }

    public final void onSplashClick(SplashActivity splash) {
        switch (kind) {
            case 0:
                // Retry after a configuration error: three fresh automatic retries.
                splash.retryButton.setVisibility(View.GONE);
                splash.retryCount = 0;
                splash.retryIfActive();
                return;
            case 1:
                // Reload after a catalogue error: every host again.
                splash.cancelled = false;
                splash.reloadButton.setVisibility(View.GONE);
                if (splash.errorDetailText != null) splash.errorDetailText.setVisibility(View.GONE);
                splash.errorText.setVisibility(View.GONE);
                splash.triedHosts.clear();
                splash.reloadAllData();
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
