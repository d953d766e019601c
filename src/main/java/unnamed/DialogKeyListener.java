package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back key on a dialog: closes it. Made with (mode, dialog) or (owner screen, mode). */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Object owner;
    public final int mode;

    public DialogKeyListener(int mode, DialogInterface dialog) {
        this.mode = mode;
        this.owner = dialog;
    }

    public DialogKeyListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) dialog.dismiss();
        return true;
    }
}
