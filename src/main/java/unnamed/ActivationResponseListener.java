package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The panel's activation codes (a list of {code, username, password, status}): the typed code's
 * account logs in like a username and password would; an unknown code or an account that is not
 * active shows the activation-code message.
 */
public final class ActivationResponseListener implements Response.Listener {

    public final LoginUsernamePasswordActivity activity;
    public final String code;
    public final long startedAt;

    public ActivationResponseListener(LoginUsernamePasswordActivity activity, String code, long startedAt) {
        this.activity = activity;
        this.code = code;
        this.startedAt = startedAt;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject account = null;
        try {
            JSONArray codes = new JSONArray((String) response);
            for (int i = 0; i < codes.length() && account == null; i++) {
                JSONObject entry = codes.getJSONObject(i);
                if (code.equals(entry.optString("code"))) account = entry;
            }
        } catch (Exception e) {
            account = null;
        }
        if (account == null) {
            LoginUsernamePasswordActivity.showLoginError(activity, 2, true);
            return;
        }
        int status = ResponseCodeParser.forStatus(account.optString("status"));
        if (status != 1) {
            LoginUsernamePasswordActivity.showLoginError(activity, status, true);
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.usernameField.setText(account.optString("username"));
        activity.passwordField.setText(account.optString("password"));
        activity.submitUsernamePassword();
    }
}
