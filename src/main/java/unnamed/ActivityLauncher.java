package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evlalin.player.vpnFiles.VpnTypeSelectionActivity;

/** Opens a screen from another one: kind 1 the VPN chooser. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Activity activity, int kind) {
        activity.startActivity(new Intent(activity, VpnTypeSelectionActivity.class));
    }
}
