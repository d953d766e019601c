package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;

/**
 * A failed login request to the active host. A panel's refusal shows its message; a host that
 * does not answer as a panel sends the login on to each candidate host in turn.
 */
public final class LoginErrorListener implements Response.ErrorListener {

    public final LoginUsernamePasswordActivity activity;

    public LoginErrorListener(LoginUsernamePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int code = LoginUsernamePasswordActivity.parseErrorCode(error);
        if (code != 1) {
            LoginUsernamePasswordActivity.showLoginError(activity, code, false);
            return;
        }
        LoginUsernamePasswordActivity.loginWithCandidates(activity,
                StringUtils2.textOf(activity.usernameField), StringUtils2.textOf(activity.passwordField));
    }
}
