/*
 * Keeps one lazily created, process-wide helper over the "login" preferences; get, getInstance and
 * forContext all return that same instance. It also writes the chosen IKEv2 profile to a separate
 * "Ikev2Preference" file and reads back the OpenVPN server keys. An instance built with no
 * arguments has a null context and null preferences, so on such an instance only the methods that
 * use prefs work, and only once the caller has set prefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account: username, password and the panel's login answer, in the "login" preferences. */
public final class PreferenceHelper {

    /**
     * Set once by get under the class lock and never cleared here, so it keeps the application
     * context of the first caller.
     */
    public static PreferenceHelper instance;

    public SharedPreferences prefs;
    /**
     * Points at the same store as prefs when the constructor runs; assigning prefs later does not
     * change it.
     */
    public final SharedPreferences preferences;
    public final Context context;
    /**
     * No method here uses it; callers of the no-argument constructor set it themselves.
     */
    public SharedPreferences.Editor editor;

    /** The OpenVPN screen's store: the caller sets prefs (and editor) itself. */
    public PreferenceHelper() {
        this.context = null;
        this.preferences = null;
    }

    public PreferenceHelper(Context context) {
        // Keeping the application context rather than the caller's context stops the long-lived
        // instance from holding on to an Activity.
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        preferences = prefs;
    }

    /**
     * Synchronized so that two threads cannot both see null and create two instances.
     */
    public static synchronized PreferenceHelper get(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static PreferenceHelper getInstance(Context context) {
        return get(context);
    }

    public static PreferenceHelper forContext(Context context) {
        return get(context);
    }

    /** Stores the panel's answer to a login: the account (user_info) and the server (server_info). */
    public final void saveLoginInfo(String username, String password, String message, String auth, String status,
                                    String expDate, String isTrial, String activeCons, String createdAt,
                                    String maxConnections, String url, String port, String httpsPort,
                                    String serverProtocol, String rtmpPort, String timezone, String timestampNow,
                                    String timeNow) {
        // apply returns before the values reach disk, and all eighteen values go in one edit.
        prefs.edit().putString("username", username).putString("password", password).putString("message", message)
                .putString("auth", auth).putString("status", status).putString("expDate", expDate)
                .putString("isTrial", isTrial).putString("activeCons", activeCons).putString("createdAt", createdAt)
                .putString("maxConnections", maxConnections).putString("url", url).putString("port", port)
                .putString("httpsPort", httpsPort).putString("serverProtocol", serverProtocol)
                .putString("rtmpPort", rtmpPort).putString("timezone", timezone)
                .putString("timestampNow", timestampNow).putString("timeNow", timeNow).apply();
    }

    /**
     * A null loggedOut throws a NullPointerException when it is unboxed for putBoolean.
     */
    public final void setLoggedOut(Boolean loggedOut) {
        prefs.edit().putBoolean("loggedOut", loggedOut).apply();
    }

    public final void saveIkev2Profile(com.evlalin.player.vpnFiles.Ikev2Profile p) {
        // Needs an instance made with a Context, because context is null otherwise; commit writes
        // synchronously, unlike the apply calls elsewhere in this class.
        context.getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE).edit()
                .putInt("ikev2_selected_profile_id", p.getId())
                .putString("ikev2_selected_profile_name", p.getProfileName())
                .putString("ikev2_selected_server", p.getServerAddress())
                .putString("ikev2_selected_remote_id", p.getRemoteId())
                .putString("ikev2_selected_username", p.getUsername())
                .putString("ikev2_selected_password", p.getPassword())
                .commit();
    }

    /** The OpenVPN server the VPN list picked, from the keys VpnConnectionActivity.onStop and VpnActivity write. */
    public final com.evlalin.player.vpnFiles.ServerFile loadServer() {
        // Keys that are missing read as id 0, empty strings and false for server_file_is_remote.
        return new com.evlalin.player.vpnFiles.ServerFile(prefs.getInt("ID", 0), prefs.getString("server_country", ""),
                prefs.getString("server_ovpn_user", ""), prefs.getString("server_ovpn_password", ""),
                prefs.getString("server_file_uri", ""), prefs.getBoolean("server_file_is_remote", false),
                prefs.getString("server_country_code", ""), prefs.getString("server_logo", ""));
    }
}
