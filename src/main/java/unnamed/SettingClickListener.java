/*
 * Click handler for the settings screen, with the mode picking the action. 0 opens the dashboard
 * and closes settings, and 1 just closes settings. 2 to 6 dismiss the playlist, EPG, player or
 * language dialog, with 5 and 6 both dismissing the language one. Any other mode dismisses the
 * external dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.Activities.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingClickListener(SettingActivity settingActivity, int mode) {
        this.mode = mode;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SettingActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // The dashboard is started before finish(), so it takes the place of the closing
                // settings screen.
                activity.startActivity(new Intent(activity, NewDashboardActivity.class));
                activity.finish();
                return;
            }
            case 1: {
                activity.finish();
                return;
            }
            case 2:
                // Dismissing needs the dialog field to be set; a null field throws
                // NullPointerException.
                activity.playlistDialog.dismiss();
                return;
            case 3:
                activity.epgDialog.dismiss();
                return;
            case 4:
                activity.playerDialog.dismiss();
                return;
            case 5:
                activity.languageDialog.dismiss();
                return;
            case 6:
                activity.languageDialog.dismiss();
                return;
            default:
                activity.externalDialog.dismiss();
                return;
        }
    }
}
