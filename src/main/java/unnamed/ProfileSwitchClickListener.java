package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.R;

/** Toggle buttons of the app's screens, picked by kind: 1 shows or hides the login password. */
public final class ProfileSwitchClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object state;
    public final Object view;
    public final int kind;

    public ProfileSwitchClickListener(Object owner, Object state, Object view, int kind) {
        this.owner = owner;
        this.state = state;
        this.view = view;
        this.kind = kind;
    }

    /** The version history's "update now" (kind 2): opens the app link and closes the dialog. */
    public ProfileSwitchClickListener(com.evlalin.player.Activities.SettingActivity activity, android.app.Dialog dialog, String link, String version) {
        this(activity, dialog, link, 2);
    }

    @Override
    public final void onClick(View clicked) {
        if (kind == 1) {
            LoginUsernamePasswordActivity activity = (LoginUsernamePasswordActivity) owner;
            boolean[] visible = (boolean[]) state;
            visible[0] = !visible[0];
            EditText field = activity.passwordField;
            field.setTransformationMethod(visible[0] ? null : PasswordTransformationMethod.getInstance());
            field.setSelection(field.getText().length());
            if (view instanceof TextView) {
                ((TextView) view).setText(visible[0] ? R.string.login_hide_password : R.string.login_show_password);
            }
            return;
        }
        if (kind == 2) {
            android.app.Activity activity = (android.app.Activity) owner;
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse((String) view)));
            ((android.app.Dialog) state).dismiss();
            return;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
