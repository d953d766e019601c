package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalin.player.vpnFiles.ProxyProfile;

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
        this.activeProfileName = prefs.getBoolean("proxy_enabled", false)
                ? prefs.getString("proxy_selected_profile_name", null) : null;
    }

    public static synchronized TextFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new TextFormatter(context);
        }
        return instance;
    }

    /** True while a proxy is switched on. */
    public static boolean isProxyEnabled() {
        return instance != null && instance.prefs.getBoolean("proxy_enabled", false);
    }

    /** Switches the given proxy on. */
    public void enableProxy(ProxyProfile profile) {
        activeProfileName = profile.getProfileName();
        prefs.edit()
                .putBoolean("proxy_enabled", true)
                .putInt("proxy_selected_profile_id", profile.getId())
                .putString("proxy_selected_profile_name", profile.getProfileName())
                .putString("proxy_selected_proxy_type", profile.getProxyType())
                .putString("proxy_selected_host", profile.getHost())
                .putInt("proxy_selected_port", profile.getPort())
                .putString("proxy_selected_username", profile.getUsername())
                .putString("proxy_selected_password", profile.getPassword())
                .apply();
    }

    /** Switches the proxy off. */
    public void disableProxy() {
        activeProfileName = null;
        prefs.edit().putBoolean("proxy_enabled", false).apply();
    }

    /** The text trimmed for display; null becomes "". */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
