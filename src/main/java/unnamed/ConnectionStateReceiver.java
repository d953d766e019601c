/*
 * Routes broadcasts to the VPN screen by kind. Kind 0 checks connectivity and updates the
 * no-network dialog's text and state. Any other kind passes on the state extra when present, and
 * passes on the connection stats when a duration extra is present.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlalin.player.vpnFiles.VpnConnectionActivity;

/**
 * The OpenVPN screen's receivers: kind 0 the network's connectivity changes (the no-network dialog), kind 1 the
 * tunnel's "connectionState" broadcasts (state, then the stats while connected).
 */
public final class ConnectionStateReceiver extends BroadcastReceiver {
    public final VpnConnectionActivity activity;
    public final int kind;

    public ConnectionStateReceiver(VpnConnectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            // Online shows the connecting message, offline the no-internet message, and the same
            // flag goes along with it.
            boolean online = NetworkChecker.isOnline(context);
            activity.updateNoWifiDialog(online ? activity.connectingMessage : activity.noInternetMessage, online);
            return;
        }
        String state = intent.getStringExtra("state");
        if (state != null) {
            activity.handleStatus(state);
        }
        // Stats are passed on only when duration is set; String.valueOf turns any other missing
        // extra into the text "null" rather than a null reference.
        if (intent.getStringExtra("duration") != null) {
            activity.updateStats(intent.getStringExtra("duration"), String.valueOf(intent.getStringExtra("lastPacketReceive")),
                    String.valueOf(intent.getStringExtra("byteIn")), String.valueOf(intent.getStringExtra("byteOut")));
        }
    }
}
