package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evlalin.player.Activities.SettingActivity;

/** Back key on one of the settings dialogs (the mode names which): closes it, as its cancel button does. */
public final class SettingKeyListener implements DialogInterface.OnKeyListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingKeyListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) dialog.dismiss();
        return true;
    }
}
