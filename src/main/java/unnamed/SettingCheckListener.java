package unnamed;

import android.widget.CompoundButton;

import com.evlalin.player.Activities.SettingActivity;

/** The player settings' debug overlay box (mode 1): held on the screen until the dialog's save. */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingCheckListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.restartNeeded = checked;
    }
}
