package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account: username, password and the panel's login answer, in the "login" preferences. */
public final class PreferenceHelper {

    public static PreferenceHelper instance;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        preferences = prefs;
    }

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
}
