/*
 * Key listener for the live screen's feedback dialog: releasing Back closes the dialog and
 * consumes the key, and every other key passes through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evlalin.player.Activities.ChannelLiveActivity;

/** Keys on the live screen's dialogs: kind 0, the feedback dialog, closes on Back. */
public final class ActivityKeyListener implements DialogInterface.OnKeyListener {

    public final ChannelLiveActivity activity;
    public final int kind;

    public ActivityKeyListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release counts, so a single Back press closes the dialog once rather than
        // on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.feedbackDialog.dismiss();
            // True consumes the key, so the dialog's own Back handling does not run as well.
            return true;
        }
        return false;
    }
}
