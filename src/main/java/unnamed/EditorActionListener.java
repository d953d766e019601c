/*
 * Sends the keyboard's action key in each login field to the step for its kind; the action id and
 * key event are never read, so any action key press runs that step.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;

/** The keyboard's action key in the login fields: 0 username (to the password), 1 password, 2 activation code. */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final LoginUsernamePasswordActivity activity;
    public final int kind;

    public EditorActionListener(LoginUsernamePasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the action; an unknown kind returns false so the system's
        // default handling runs.
        switch (kind) {
            case 0:
                activity.passwordField.requestFocus();
                return true;
            case 1:
                activity.submitUsernamePassword();
                return true;
            case 2:
                activity.submitActivationCode();
                return true;
            default:
                return false;
        }
    }
}
