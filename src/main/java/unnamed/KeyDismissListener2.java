package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evlalin.player.Activities.SettingActivity;

/** Back key on a settings dialog (10 the player picker, 12 the theme image dialog): closes that dialog. */
public final class KeyDismissListener2 implements DialogInterface.OnKeyListener {
    public final SettingActivity activity;
    public final int mode;

    public KeyDismissListener2(SettingActivity activity, int mode) {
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
