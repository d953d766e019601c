package unnamed;

import android.app.Activity;
import android.view.View;

import android.content.Intent;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;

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
        } else if (activity instanceof LoginUsernamePasswordActivity) {
            onLoginClick((LoginUsernamePasswordActivity) activity);
        }
    }

    public final void onLoginClick(LoginUsernamePasswordActivity login) {
        switch (kind) {
            case 0:
                login.submitUsernamePassword();
                return;
            case 1:
                login.submitActivationCode();
                return;
            case 2:
                login.selectTab(login.activeCodeTab);
                return;
            case 3:
                login.selectTab(login.userLoginTab);
                return;
            case 4:
                // Refresh: the splash loads the configuration and races the hosts again.
                login.startActivity(new Intent(login, SplashActivity.class));
                login.finish();
                return;
            case 5:
                openVpnScreen(login);
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    public static void openVpnScreen(Activity activity) {
        activity.startActivity(new Intent(activity, VpnTypeSelectionActivity.class));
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
