package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.ProxyManagerActivity;

/** The proxy screen's close buttons: kind 0 the back button leaves the screen, 1 closes the add dialog. */
public final class ProxyCloseListener implements View.OnClickListener {
    public final ProxyManagerActivity activity;
    public final int kind;

    public ProxyCloseListener(ProxyManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.dialog.dismiss();
        }
    }
}
