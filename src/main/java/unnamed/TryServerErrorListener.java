package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;

import java.util.ArrayList;

/**
 * One candidate host failed the login request. A panel's refusal shows its message; otherwise
 * (no answer, or a page that is not a panel's, kept when it is a block page) the next host is tried.
 */
public final class TryServerErrorListener implements Response.ErrorListener {

    public final LoginUsernamePasswordActivity activity;
    public final long startedAt;
    public final int call, total;
    public final String loginUrl;
    public final int index;
    public final String base;
    public final ArrayList<String> candidates;
    public final String username, password;

    public TryServerErrorListener(LoginUsernamePasswordActivity activity, long startedAt, int call, int total,
                                  String loginUrl, int index, String base, ArrayList<String> candidates,
                                  String username, String password) {
        this.activity = activity;
        this.startedAt = startedAt;
        this.call = call;
        this.total = total;
        this.loginUrl = loginUrl;
        this.index = index;
        this.base = base;
        this.candidates = candidates;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int code = LoginUsernamePasswordActivity.parseErrorCode(error);
        if (code != 1) {
            LoginUsernamePasswordActivity.showLoginError(activity, code, false);
            return;
        }
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String body = new String(error.networkResponse.data);
            if (LoginUsernamePasswordActivity.isBlockedPage(body)) {
                activity.blockedPageHtml = body;
            }
        }
        activity.tryServer(candidates, index + 1, username, password);
    }
}
