package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's player and display settings, kept in the "settings" preferences. */
public final class SettingsHelper {

    public static SettingsHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SettingsHelper(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static SettingsHelper get(Context context) {
        return getInstance(context);
    }

    public static SettingsHelper of(Context context) {
        return getInstance(context);
    }

    public static SettingsHelper forContext(Context context) {
        return getInstance(context);
    }

    public final void setUserAgent(String userAgent) {
        editor.putString("userAgent", userAgent).apply();
    }

    public final void setAppName(String appName) {
        editor.putString("appName", appName).apply();
    }

    public final void setAppLanguage(String language) {
        editor.putString("appLanguage", language).apply();
    }
}
