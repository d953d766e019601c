package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * The shared key handling of the list screens: the remote's BACK key closes the screen.
 * Every other key is left to the screen (false).
 */
public final class KeyEventHandler {

    public final Activity activity;

    public KeyEventHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean handle(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
            return true;
        }
        return false;
    }
}
