/*
 * Handles the proxy screen's buttons from the listener's kind alone.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;

/** The proxy screen's buttons: kinds 0 and 1 (the two add buttons) open the add dialog, 2 disables every proxy. */
public final class ProxyButtonListener implements View.OnClickListener {
    public final ProxyManagerActivity activity;
    public final int kind;

    public ProxyButtonListener(ProxyManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Turns the proxy off, marks every stored profile inactive, then refreshes the status and
        // list so the screen reflects the stored state before the toast.
        if (kind == 2) {
            activity.proxyManager.disableProxy();
            activity.profileDao.deactivateAll();
            activity.updateStatus();
            activity.refreshList();
            Toast.makeText(activity, activity.getString(R.string.proxy_disabled), Toast.LENGTH_SHORT).show();
        } else {
            ProxyManagerActivity.showAddDialog(activity);
        }
    }
}
