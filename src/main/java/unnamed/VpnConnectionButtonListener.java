/*
 * Dispatches a VPN screen button's click by its kind: 0 finishes the activity, and any other value
 * acts as the connect button.
 */
package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.VpnConnectionActivity;

/** The OpenVPN screen's buttons: kind 0 back, 1 connect (or, while connected, asks before disconnecting). */
public final class VpnConnectionButtonListener implements View.OnClickListener {
    public final VpnConnectionActivity activity;
    public final int kind;

    public VpnConnectionButtonListener(VpnConnectionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else if (activity.isConnected) {
            activity.showCloseConfirmDialog();
        } else {
            activity.toggleConnection();
        }
    }
}
