package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.Ikev2Profile;
import com.evlalin.player.vpnFiles.ProxyProfile;

/** Long press on a VPN profile row opens its menu: kind 1 an IKEv2 profile, 2 a proxy profile. */
public final class ProfileLongClickListener implements View.OnLongClickListener {
    public final MultiListAdapter adapter;
    public final Object profile;
    public final int kind;

    public ProfileLongClickListener(MultiListAdapter adapter, Object profile, int kind) {
        this.adapter = adapter;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (kind == 1) {
            MultiListAdapter.showIkev2Menu(adapter, view, (Ikev2Profile) profile);
        } else {
            MultiListAdapter.showProxyMenu(adapter, view, (ProxyProfile) profile);
        }
        return true;
    }
}
