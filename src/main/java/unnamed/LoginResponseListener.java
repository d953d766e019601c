/*
 * Handles the server reply to a username and password login. The raw string is checked by
 * ResponseCodeParser, then the user_info and server_info objects are read, auth and account status
 * are validated, and the account details are saved. A successful login also resets player,
 * refresh, sort and time-offset settings to defaults, records the typed credentials as a recent
 * user and replaces the login screen with SplashActivity. Most failures end in showLoginError or a
 * short toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.evlalin.player.Activities.LoginUsernamePasswordActivity;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener {

    public final LoginUsernamePasswordActivity activity;

    /**
     * username and password are the values the user typed; only saveRecentUser receives them,
     * while saved login info uses the server's copies.
     */
    public final String username;

    public final String password;

    public LoginResponseListener(LoginUsernamePasswordActivity loginUsernamePasswordActivity, String str, String str2) {
        this.activity = loginUsernamePasswordActivity;
        this.username = str;
        this.password = str2;
    }

    @Override
    public final void onResponse(Object response) {
        String str2 = (String) response;
        LoginUsernamePasswordActivity loginUsernamePasswordActivity = this.activity;
        // A null or empty reply skips straight to the login-failed toast at the end.
        if (str2 != null && !str2.isEmpty()) {
            // Only a parse result of 1 continues; any other code goes straight to showLoginError.
            int a = ResponseCodeParser.parse(200, str2);
            if (a != 1) {
                LoginUsernamePasswordActivity.showLoginError(loginUsernamePasswordActivity, a, false);
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str2);
                JSONObject jSONObject2 = jSONObject.getJSONObject("user_info");
                final String string = jSONObject2.getString("auth");
                // auth must be exactly the string "1"; anything else reports error 2 and hides the
                // progress bar (8 is View.GONE).
                if (!string.equals("1")) {
                    LoginUsernamePasswordActivity.showLoginError(loginUsernamePasswordActivity, 2, false);
                    loginUsernamePasswordActivity.progressBar.setVisibility(8);
                    return;
                }
                // getString throws JSONException for a missing key, so a reply lacking any of
                // these fields ends in the catch below.
                final String string2 = jSONObject2.getString("username");
                final String string3 = jSONObject2.getString("password");
                final String string4 = jSONObject2.getString("message");
                final String string5 = jSONObject2.getString("status");
                final String string6 = jSONObject2.getString("exp_date");
                String string7 = jSONObject2.getString("is_trial");
                String string8 = jSONObject2.getString("active_cons");
                String string9 = jSONObject2.getString("created_at");
                String string10 = jSONObject2.getString("max_connections");
                JSONObject jSONObject3 = jSONObject.getJSONObject("server_info");
                String string11 = jSONObject3.getString("url");
                String string12 = jSONObject3.getString("port");
                String string13 = jSONObject3.getString("https_port");
                String string14 = jSONObject3.getString("server_protocol");
                String string15 = jSONObject3.getString("rtmp_port");
                String string16 = jSONObject3.getString("timezone");
                String string17 = jSONObject3.getString("timestamp_now");
                String string18 = jSONObject3.getString("time_now");
                if (string5 != null) {
                    // Status is trimmed and lower-cased before mapping, so " Expired " becomes
                    // expired, maps to 5 and is reported through showLoginError; only active (1)
                    // gets past the check below.
                    String str3 = string5.trim().toLowerCase(Locale.ROOT);
                    switch (str3) {
                        case "active":
                            a = 1;
                            break;
                        case "banned":
                            a = 3;
                            break;
                        case "disabled":
                            a = 4;
                            break;
                        case "expired":
                            a = 5;
                            break;
                        default:
                            a = 6;
                            break;
                    }
                } else {
                    a = 6;
                }
                String formatDate;
                if (a != 1) {
                    LoginUsernamePasswordActivity.showLoginError(loginUsernamePasswordActivity, a, false);
                    return;
                }
                if (string5.equalsIgnoreCase("Banned")) {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_code_banned), 0).show();
                    loginUsernamePasswordActivity.progressBar.setVisibility(8);
                    return;
                } else if (string5.equalsIgnoreCase("Disabled")) {
                    Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_code_disabled), 0).show();
                    loginUsernamePasswordActivity.progressBar.setVisibility(8);
                    return;
                } else if (!string5.equalsIgnoreCase("Active")) {
                    return;
                }
                // exp_date stays as is when it reads Unlimited, becomes the localized no-expiry
                // text for "null" or empty, and is otherwise parsed as a long and formatted; a
                // non-numeric value throws NumberFormatException, which the JSONException catch
                // does not handle.
                formatDate = string6;
                if (!string6.equalsIgnoreCase("Unlimited")) {
                    if (string6.equalsIgnoreCase("null") || string6.isEmpty()) {
                        formatDate = loginUsernamePasswordActivity.getString(R.string.login_no_expiry);
                    } else {
                        formatDate = LoginUsernamePasswordActivity.formatDate(loginUsernamePasswordActivity, Long.parseLong(string6));
                    }
                }
                // created_at has no such special cases and is always parsed as a long.
                String formatDate2 = LoginUsernamePasswordActivity.formatDate(loginUsernamePasswordActivity, Long.parseLong(string9));
                // Stores the server's username and password, not the typed ones, along with the
                // formatted dates and server fields.
                PreferenceHelper.get(loginUsernamePasswordActivity).saveLoginInfo(string2, string3, string4, string, string5, formatDate, string7, string8, formatDate2, string10, string11, string12, string13, string14, string15, string16, string17, string18);
                // savedTimestamp defaults to 0, so the first login always writes it; when now is
                // past the stored time it is pushed to this moment plus one day (Calendar field 5
                // is DATE).
                long j = loginUsernamePasswordActivity.getSharedPreferences("LPTV_PREF", 0).getLong("savedTimestamp", 0L);
                Calendar instance = Calendar.getInstance();
                if (instance.getTimeInMillis() > j) {
                    Calendar instance2 = Calendar.getInstance();
                    instance2.add(5, 1);
                    loginUsernamePasswordActivity.getSharedPreferences("LPTV_PREF", 0).edit().putLong("savedTimestamp", instance2.getTimeInMillis()).apply();
                }
                PreferenceHelper.get(loginUsernamePasswordActivity).setLoggedOut(Boolean.FALSE);
                // The title is kept when non-blank after trimming and otherwise set to the app
                // name; the settings after it are overwritten with defaults on every successful
                // login.
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setTitle(!SettingsHelper.getInstance(loginUsernamePasswordActivity).getTitle().trim().isEmpty() ? SettingsHelper.getInstance(loginUsernamePasswordActivity).getTitle().trim() : loginUsernamePasswordActivity.getString(R.string.app_name));
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setStoragePath("/storage/emulated/0/Movies");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setLivePlayer("Build-In Player");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setMoviePlayer("Build-In Player");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setSeriesPlayer("Build-In Player");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setCatchupPlayer("Build-In Player");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setRecordingPlayer("Build-In Player");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setPlayerEngine("native");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setScaleMode("auto");
                try {
                    // Offset is device minus server zone in whole hours, truncated toward zero:
                    // device at UTC+2 and server at UTC give 7200000 / 3600000 = 2, written "+2";
                    // server at UTC+5:30 against device UTC gives -5, and equal zones give "+0".
                    // An unknown zone id resolves to GMT rather than throwing.
                    TimeZone timeZone = TimeZone.getTimeZone(string16);
                    TimeZone timeZone2 = TimeZone.getDefault();
                    int offset = timeZone2.getOffset(System.currentTimeMillis());
                    int offset2 = timeZone.getOffset(System.currentTimeMillis());
                    int timeInMillis = (int) TimeUnit.HOURS.toMillis(1L);
                    int i = (offset - offset2) / timeInMillis;
                    String str4 = (i >= 0 ? "+" : "") + i;
                    SettingsHelper.getInstance(loginUsernamePasswordActivity).setTimeOffset(str4);
                } catch (Exception e3) {
                    // Any failure in the computation stores an offset of "0".
                    SettingsHelper.getInstance(loginUsernamePasswordActivity).setTimeOffset("0");
                }
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setDefaultCategory("AllChannels");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).resetLastChannel();
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setLiveAutoRefresh("true");
                // 1440 minutes puts the next live and VOD refresh 24 hours from now.
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setLiveRefreshTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440L));
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setVodAutoRefresh("true");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setVodRefreshTime(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1440L));
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setLiveSortOrder("Normal");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setMovieSortOrder("Normal");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setSeriesSortOrder("Normal");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).resetFavouriteSortOrder();
                SettingsHelper.getInstance(loginUsernamePasswordActivity).setCatchupSortOrder("Normal");
                SettingsHelper.getInstance(loginUsernamePasswordActivity).resetRecentSortOrder();
                try {
                    // Any Throwable from the profile update is swallowed so the rest of the login
                    // still runs.
                    AppConfig.profiles.get(loginUsernamePasswordActivity).updateUsername(AppConfig.profiles.get(loginUsernamePasswordActivity).currentProfileId(), string2);
                } catch (Throwable th) {
                }
                LoginUsernamePasswordActivity.saveRecentUser(loginUsernamePasswordActivity, this.username, password);
                // isFromLogin marks the launch as coming from here; finish removes the login
                // screen from the back stack.
                Intent intent = new Intent(loginUsernamePasswordActivity, SplashActivity.class);
                intent.putExtra("isFromLogin", true);
                loginUsernamePasswordActivity.startActivity(intent);
                loginUsernamePasswordActivity.finish();
                return;
            } catch (JSONException e) {
                e.toString();
                e.toString();
                e.getLocalizedMessage();
                // A malformed reply shows the login-failed toast (duration 0 is LENGTH_SHORT) and
                // hides the progress bar.
                Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_login_failed), 0).show();
                loginUsernamePasswordActivity.progressBar.setVisibility(8);
                return;
            }
        }
        Toast.makeText(loginUsernamePasswordActivity, loginUsernamePasswordActivity.getString(R.string.error_auth_login_failed), 0).show();
        loginUsernamePasswordActivity.progressBar.setVisibility(8);
    }
}
