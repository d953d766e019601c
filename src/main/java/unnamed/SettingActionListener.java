package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.evlalin.player.Activities.SettingActivity;
import com.evlalin.player.R;

import java.util.HashMap;

/**
 * Settings actions: 15 saves the catch-up format (SettingsHelper "CatchupFormat", from the dialog's
 * one-element array) and closes that dialog; 16 empties the TMDB cast cache and shows the new count.
 */
public final class SettingActionListener implements View.OnClickListener {
    public final int kind;
    public final SettingActivity activity;
    public final Object extra;

    public SettingActionListener(int kind, SettingActivity activity, Object extra) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (kind == 15) {
            ((SharedPreferences) SettingsHelper.get(activity).prefs).edit()
                    .putString("CatchupFormat", ((String[]) extra)[0]).apply();
            SettingsDialogClickListener.dismiss(activity.externalDialog);
            return;
        }
        HashMap cache = TmdbCastFetcher.getInstance().cache;
        if (cache != null) cache.clear();
        ((TextView) extra).setText(activity.getString(R.string.settings_tmdb_cache_info, 0));
    }
}
