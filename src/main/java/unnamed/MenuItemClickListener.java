/*
 * Handles a popup menu choice on a VPN profile row; kind picks the IKEv2 or proxy handling, and
 * the adapter's context and the profile are cast to that manager activity and profile type.
 * Details open an OK dialog filled from a format string, and delete removes the profile by name
 * through the activity's DAO, then refreshes the list. Unknown item ids return false, leaving the
 * menu click unhandled.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evlalin.player.R;
import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;
import com.evlalin.player.vpnFiles.Ikev2Profile;
import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;

/**
 * The VPN profile menus. Kind 1 is the IKEv2 menu (1 details, 2 delete); kind 8 the proxy menu
 * (1 details, 2 test, 3 delete).
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final MultiListAdapter adapter;
    public final Object profile;

    public MenuItemClickListener(int kind, MultiListAdapter adapter, Object profile) {
        this.kind = kind;
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Any kind other than 1 takes the proxy branch below, so a kind that doesn't match the
        // context and profile fails with a ClassCastException.
        if (kind == 1) {
            IKEv2ManagerActivity activity = (IKEv2ManagerActivity) adapter.context;
            Ikev2Profile p = (Ikev2Profile) profile;
            switch (item.getItemId()) {
                case 1:
                    // Only the server address is reformatted, through StringHelper.formatAddress;
                    // the other fields go into the format as stored.
                    showDetails(activity, p.getProfileName(), activity.getString(R.string.ikev2_details_format,
                            p.getProfileName(), StringHelper.formatAddress(p.getServerAddress()), p.getRemoteId(),
                            p.getUsername(), p.getCountry(), p.getSource()));
                    return true;
                case 2:
                    activity.profileDao.deleteByName(p.getProfileName());
                    // The list is refreshed after the delete so that it no longer shows the
                    // removed profile before the toast appears.
                    activity.refreshList();
                    Toast.makeText(activity, R.string.vpn_profile_deleted, Toast.LENGTH_SHORT).show();
                    return true;
                default:
                    return false;
            }
        }
        // Every kind except 1 reaches this point, including 8.
        ProxyManagerActivity activity = (ProxyManagerActivity) adapter.context;
        ProxyProfile p = (ProxyProfile) profile;
        switch (item.getItemId()) {
            case 1:
                showDetails(activity, p.getProfileName(), activity.getString(R.string.proxy_details_format,
                        p.getProfileName(), p.getProxyType(), p.getHost(), p.getPort(), p.getUsername(),
                        p.getCountry(), p.getSource()));
                return true;
            case 2:
                // The TCP check blocks, so it runs off the main thread and reports back on it.
                Toast.makeText(activity, R.string.proxy_testing, Toast.LENGTH_SHORT).show();
                new Thread(new TaskRunnable(28, activity, p)).start();
                return true;
            case 3:
                // Same order as the IKEv2 delete: remove by name, redraw the list, then confirm.
                activity.profileDao.deleteByName(p.getProfileName());
                activity.refreshList();
                Toast.makeText(activity, R.string.vpn_profile_deleted, Toast.LENGTH_SHORT).show();
                return true;
            default:
                return false;
        }
    }

    /**
     * With a null listener the OK button only closes the dialog, since AlertDialog buttons dismiss
     * it on their own.
     */
    private static void showDetails(android.content.Context context, String title, String text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
