package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evlalin.player.Activities.SettingActivity;

/**
 * Save of the TMDB dialog: the user's own API key (config "tmdb_user_key", empty for the default
 * key) and the on/off choice ("tmdb_user_enabled", with "tmdb_user_has_set" marking that the user
 * chose, as the movie details read them).
 */
public final class TmdbSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final EditText apiKey;
    public final CheckBox enable;
    public final AppConfig config;
    public final Dialog dialog;

    public TmdbSaveListener(SettingActivity activity, EditText apiKey, CheckBox enable, AppConfig config, Dialog dialog) {
        this.activity = activity;
        this.apiKey = apiKey;
        this.enable = enable;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((SharedPreferences) config.prefs).edit()
                .putString("tmdb_user_key", apiKey.getText().toString().trim())
                .putBoolean("tmdb_user_has_set", true)
                .putBoolean("tmdb_user_enabled", enable.isChecked())
                .apply();
        dialog.dismiss();
        if (activity.settingsAdapter != null) activity.settingsAdapter.updateItems(activity.buildSettingItems());
    }
}
