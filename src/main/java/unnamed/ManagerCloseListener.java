package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;

/** The IKEv2 screen's close buttons: kind 0 the back button leaves the screen, 1 closes the add dialog. */
public final class ManagerCloseListener implements View.OnClickListener {
    public final IKEv2ManagerActivity activity;
    public final int kind;

    public ManagerCloseListener(IKEv2ManagerActivity activity, int kind) {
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
