/*
 * Dialog key listener that closes the dialog on the back key and consumes the event, with
 * identical key handling in every mode. The key action is not checked, so a back press and a back
 * release each dismiss. Other keys return false so the dialog handles them itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evlalin.player.Activities.ChannelLiveActivity;

public final class DismissOnBackListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public DismissOnBackListener(int mode) {
        this.mode = mode;
    }

    // Key code 4 is the back key.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    handled = true;
                }
            } else {
                String lastUrl = ChannelLiveActivity.lastUrl;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    handled = true;
                }
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
                handled = true;
            }
        }
        // A false result passes the key on to the dialog's own handling.
        return handled;
    }
}
