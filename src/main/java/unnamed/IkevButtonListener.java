package unnamed;

import android.view.View;

import com.evlalin.player.vpnFiles.IKEv2ManagerActivity;

/** The IKEv2 screen's buttons: kinds 0 and 1 (the two add buttons) open the add dialog, 2 disconnects. */
public final class IkevButtonListener implements View.OnClickListener {
    public final IKEv2ManagerActivity activity;
    public final int kind;

    public IkevButtonListener(IKEv2ManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            activity.vpnManager.connectedProfileName = null;
            activity.profileDao.deactivateAll();
            activity.updateStatus();
            activity.refreshList();
        } else {
            IKEv2ManagerActivity.showAddDialog(activity);
        }
    }
}
