package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.ProxyManagerActivity;
import com.evlalin.player.vpnFiles.ProxyProfile;

/**
 * Clicks on a proxy profile row: kind 0 the connect button and 1 the row toggle the proxy with the
 * profile, 2 the options icon opens the profile menu.
 */
public final class ProxyActionListener implements View.OnClickListener {
    public final MultiListAdapter adapter;
    public final ProxyProfile profile;
    public final int kind;

    public ProxyActionListener(MultiListAdapter adapter, ProxyProfile profile, int kind) {
        this.adapter = adapter;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            MultiListAdapter.showProxyMenu(adapter, view, profile);
        } else {
            ((ProxyManagerActivity) adapter.context).connect(profile);
        }
    }
}
