/*
 * Builds a SaveRequest from the dialog's views and runs SaveSettingsTask with it; the listener
 * keeps no state of its own beyond the views, config and dialog handed to its constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.evlalin.player.Activities.SettingActivity;

/**
 * Save of the OpenSubtitles dialog: stores the on/off choice (config "os_enabled"), then hands the
 * username, password, API key and language code to SaveSettingsTask, which saves them and closes
 * the dialog. The save button is disabled while that runs.
 */
public final class OpenSubtitlesSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final EditText username, password, apiKey;
    public final CheckBox enable;
    public final Spinner language;
    public final String[] languageCodes;
    public final AppConfig config;
    public final Dialog dialog;
    public final Button saveButton;

    public OpenSubtitlesSaveListener(SettingActivity activity, EditText username, EditText password, EditText apiKey,
                                     CheckBox enable, Spinner language, String[] languageCodes, AppConfig config,
                                     Dialog dialog, Button saveButton) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.apiKey = apiKey;
        this.enable = enable;
        this.language = language;
        this.languageCodes = languageCodes;
        this.config = config;
        this.dialog = dialog;
        this.saveButton = saveButton;
    }

    @Override
    public void onClick(View view) {
        // Disabled before anything else so that repeated taps cannot start more saves; the same
        // button goes into the request, so the task receives it.
        saveButton.setEnabled(false);
        ((SharedPreferences) config.prefs).edit().putBoolean("os_enabled", enable.isChecked()).apply();
        SaveRequest request = new SaveRequest();
        request.context = activity;
        request.appConfig = config;
        // The username and API key are trimmed, while the password is taken exactly as typed, so
        // leading or trailing spaces stay in it.
        request.firstSetting = username.getText().toString().trim();
        request.secondSetting = password.getText().toString();
        request.thirdSetting = apiKey.getText().toString().trim();
        // getSelectedItemPosition gives -1 when nothing is picked; that, or a position past the
        // end of languageCodes, falls back to "en". For example, with four codes, position 3 gives
        // languageCodes[3] and position 4 gives "en".
        int index = language.getSelectedItemPosition();
        request.fourthSetting = index >= 0 && index < languageCodes.length ? languageCodes[index] : "en";
        request.dialog = dialog;
        request.saveButton = saveButton;
        // onClick already runs on the UI thread, so runOnUiThread runs the task at once instead of
        // posting it for later.
        activity.runOnUiThread(new SaveSettingsTask(request, true, null));
    }
}
