package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalin.player.vpnFiles.ProxyProfile;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Two small things share this name: the proxy switch (getInstance, isProxyEnabled,
 * activeProfileName, enableProxy, disableProxy), which keeps the chosen proxy in the
 * "ProxyPreference" preferences, and format(String), which prepares a status text for display.
 */
public final class TextFormatter {

    public static TextFormatter instance;

    public final SharedPreferences prefs;
    public String activeProfileName;

    private TextFormatter(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ProxyPreference", Context.MODE_PRIVATE);
        this.activeProfileName = prefs.getBoolean("proxy_is_active", false)
                ? prefs.getString("proxy_active_profile_name", null) : null;
        if (activeProfileName != null) {
            apply(prefs.getString("proxy_selected_host", null), prefs.getInt("proxy_selected_port", 0),
                    prefs.getString("proxy_selected_username", null), prefs.getString("proxy_selected_password", null));
        }
    }

    public static synchronized TextFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new TextFormatter(context);
        }
        return instance;
    }

    /** True while a proxy is switched on. */
    public static boolean isProxyEnabled() {
        return instance != null && instance.prefs.getBoolean("proxy_is_active", false);
    }

    /** Switches the given proxy on: the app's HTTP and HTTPS requests go through it from now on. */
    public void enableProxy(ProxyProfile profile) {
        activeProfileName = profile.getProfileName();
        apply(profile.getHost(), profile.getPort(), profile.getUsername(), profile.getPassword());
        prefs.edit()
                .putBoolean("proxy_is_active", true)
                .putString("proxy_active_profile_name", profile.getProfileName())
                .putInt("proxy_selected_profile_id", profile.getId())
                .putString("proxy_selected_profile_name", profile.getProfileName())
                .putString("proxy_selected_proxy_type", profile.getProxyType())
                .putString("proxy_selected_host", profile.getHost())
                .putInt("proxy_selected_port", profile.getPort())
                .putString("proxy_selected_username", profile.getUsername())
                .putString("proxy_selected_password", profile.getPassword())
                .apply();
    }

    /** Switches the proxy off: requests go direct again. */
    public void disableProxy() {
        activeProfileName = null;
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        Authenticator.setDefault(null);
        prefs.edit().putBoolean("proxy_is_active", false).remove("proxy_active_profile_name").apply();
    }

    /**
     * Points the platform's default proxy selector (used by HttpURLConnection, and so by Volley and the
     * players' HTTP sources) at host:port for both schemes; a user name answers the proxy's login.
     */
    static void apply(String host, int port, final String username, final String password) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", host);
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        Authenticator.setDefault(username == null || username.isEmpty() ? null : new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return getRequestorType() == RequestorType.PROXY
                        ? new PasswordAuthentication(username, password == null ? new char[0] : password.toCharArray()) : null;
            }
        });
    }

    /** The text trimmed for display; null becomes "". */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
