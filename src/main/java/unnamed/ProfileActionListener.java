package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;
import com.evlalin.player.vpnFiles.Ikev2Profile;

/**
 * Clicks on an IKEv2 profile row: kind 0 the connect button and 1 the row open the connection
 * screen for the profile, 2 the options icon opens the profile menu.
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final MultiListAdapter adapter;
    public final Ikev2Profile profile;
    public final int kind;

    public ProfileActionListener(MultiListAdapter adapter, Ikev2Profile profile, int kind) {
        this.adapter = adapter;
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            MultiListAdapter.showIkev2Menu(adapter, view, profile);
        } else {
            ((IKEv2ManagerActivity) adapter.context).connect(profile);
        }
    }
}
