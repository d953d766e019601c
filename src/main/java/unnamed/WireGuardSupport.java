package unnamed;

import com.evlalin.player.vpnFiles.WireGuardActivity;

/** Whether a WireGuard tunnel of this app is up. */
public final class WireGuardSupport {
    private WireGuardSupport() {
    }

    public static boolean isAvailable() {
        return WireGuardActivity.activeProfileId != -1;
    }
}
