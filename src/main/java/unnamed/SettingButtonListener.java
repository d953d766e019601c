package unnamed;

import android.view.View;

import com.evlalin.player.Activities.SettingActivity;

/** Close buttons of the settings dialogs: 2 the catch-up format dialog, 3 the general dialog's close. */
public final class SettingButtonListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingButtonListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        SettingsDialogClickListener.dismiss(mode == 2 ? activity.externalDialog : activity.playlistDialog);
    }
}
