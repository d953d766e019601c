package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's profiles and the username each one last signed in with, kept in AppConfig's preferences. */
public final class ProfileStore {

    public final SharedPreferences prefs;

    public ProfileStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final ProfileStore get(Context context) {
        return new ProfileStore((SharedPreferences) AppConfig.provider.get(context).prefs);
    }

    public final String currentProfileId() {
        return prefs.getString("profile_id", "default");
    }

    public final void updateUsername(String profileId, String username) {
        prefs.edit().putString("profile_" + profileId + "_username", username).apply();
    }
}
