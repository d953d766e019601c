package unnamed;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;

import java.util.ArrayList;

/**
 * One candidate host's answer to the login. A panel's answer ends the loop: a success makes that
 * host the verified one for this user and completes the login; a refusal shows its message.
 * Anything else (a block page, an HTML or empty page) moves on to the next host.
 */
public final class TryServerResponseListener implements Response.Listener {

    public final LoginUsernamePasswordActivity activity;
    public final long startedAt;
    public final int call, total;
    public final int[] cachedCode;
    public final String[] cachedPhrase;
    public final String loginUrl;
    public final String[] cachedBody;
    public final String base;
    public final int index;
    public final ArrayList<String> candidates;
    public final String username, password;

    public TryServerResponseListener(LoginUsernamePasswordActivity activity, long startedAt, int call, int total,
                                     int[] cachedCode, String[] cachedPhrase, String loginUrl, String[] cachedBody,
                                     String base, int index, ArrayList<String> candidates, String username,
                                     String password) {
        this.activity = activity;
        this.startedAt = startedAt;
        this.call = call;
        this.total = total;
        this.cachedCode = cachedCode;
        this.cachedPhrase = cachedPhrase;
        this.loginUrl = loginUrl;
        this.cachedBody = cachedBody;
        this.base = base;
        this.index = index;
        this.candidates = candidates;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        cachedCode[0] = 200;
        cachedPhrase[0] = "OK";
        cachedBody[0] = body;
        if (!body.contains("user_info")) {
            if (LoginUsernamePasswordActivity.isBlockedPage(body) || LoginUsernamePasswordActivity.isHtmlResponse(body)) {
                activity.blockedPageHtml = body;
            }
            activity.tryServer(candidates, index + 1, username, password);
            return;
        }
        int code = ResponseCodeParser.parse(200, body);
        if (code != 1) {
            LoginUsernamePasswordActivity.showLoginError(activity, code, false);
            return;
        }
        AppConfig config = AppConfig.provider.getInstance(activity);
        ((SharedPreferences) config.prefs).edit().putString("burl_verified", base)
                .putString("burl_verified_owner", username).apply();
        config.setActiveUrl(base);
        new LoginResponseListener(activity, username, password).onResponse(body);
    }
}
