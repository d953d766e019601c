/*
 * On a tap, saves a settings dialog's choice: value[0] is stored under the key that mode picks,
 * and that mode's dialog is dismissed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.evlalin.player.Activities.SettingActivity;

/** Save of the stream format (0: SettingsHelper "StreamFormat") and EPG timeline (1: "timeLineEPG") dialogs. */
public final class FormatSaveListener implements View.OnClickListener {
    public final SettingActivity activity;
    /**
     * Only index 0 is read, and only at tap time, so the value the array holds at that moment is
     * the one saved.
     */
    public final String[] value;
    public final int mode;

    public FormatSaveListener(SettingActivity activity, String[] value, int mode) {
        this.activity = activity;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = (SharedPreferences) SettingsHelper.get(activity).prefs;
        // apply() writes in the background, so the dialog closes without waiting; any mode other
        // than 0 saves the timeline key.
        prefs.edit().putString(mode == 0 ? "StreamFormat" : "timeLineEPG", value[0]).apply();
        SettingsDialogClickListener.dismiss(mode == 0 ? activity.multiDialog : activity.tmdbDialog);
    }
}
