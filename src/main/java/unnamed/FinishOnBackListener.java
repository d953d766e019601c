/*
 * Dialog key listener that closes a dialog together with its host activity when back is released.
 * The mode sets the expected host type: 0 for EpgSourcesActivity, 1 for PlayerActivity, and any
 * other value for VideoViewActivity. A host of a different type fails the cast with
 * ClassCastException on the first key event.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.evlalin.player.Activities.EpgSourcesActivity;
import com.evlalin.player.Activities.VideoViewActivity;
import com.evlalin.player.CustomPlayerUI.PlayerActivity;

public final class FinishOnBackListener implements DialogInterface.OnKeyListener {
    public final FragmentActivity activity;
    public final int mode;

    public FinishOnBackListener(FragmentActivity fragmentActivity, int mode) {
        this.mode = mode;
        this.activity = fragmentActivity;
    }

    // The back key is always consumed; the dialog and activity close when it is released.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                Activity videoActivity = (VideoViewActivity) this.activity;
                // getClass() throws NullPointerException when no activity was given, before any
                // key is checked.
                videoActivity.getClass();
                // A back press returns true without closing anything, so
                // only the release dismisses the dialog and finishes the activity; keys other than
                // back return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialogInterface.dismiss();
                    videoActivity.finish();
                } else if (keyCode != 4) {
                    return false;
                }
            } else {
                // Same release-to-close handling as the other branches, applied to PlayerActivity.
                Activity playerActivity = (PlayerActivity) this.activity;
                playerActivity.getClass();
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    dialogInterface.dismiss();
                    playerActivity.finish();
                } else if (keyCode != 4) {
                    return false;
                }
            }
        } else {
            Activity epgActivity = (EpgSourcesActivity) this.activity;
            epgActivity.getClass();
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                dialogInterface.dismiss();
                epgActivity.finish();
            } else if (keyCode != 4) {
                return false;
            }
        }
        // Reached both for a back press and after closing on release, so every back event is
        // consumed.
        return true;
    }
}
