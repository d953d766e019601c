/*
 * Handles the content dialog's load button. It saves the four checkboxes as boolean preferences,
 * closes the dialog, and starts loading with the same four flags in the order live, movies,
 * series, guide.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.evlalin.player.Activities.SplashActivity;

/** The content-selection dialog's load button (kind 1): keeps the choice and loads that content. */
public final class ContentSelectionClickListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final CheckBox live, movies, series, epg;
    public final SharedPreferences prefs;
    public final Dialog dialog;
    public final int kind;

    public ContentSelectionClickListener(SplashActivity activity, CheckBox live, CheckBox movies, CheckBox series,
                                         CheckBox epg, SharedPreferences prefs, Dialog dialog, int kind) {
        this.activity = activity;
        this.live = live;
        this.movies = movies;
        this.series = series;
        this.epg = epg;
        this.prefs = prefs;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // All four flags go in one edit; apply writes them to disk in the background, so the load
        // below does not wait on storage.
        prefs.edit().putBoolean("content_load_live", live.isChecked())
                .putBoolean("content_load_movies", movies.isChecked())
                .putBoolean("content_load_series", series.isChecked())
                .putBoolean("content_load_epg", epg.isChecked()).apply();
        dialog.dismiss();
        // The boxes are read again after dismiss, so the load gets the same values that were just
        // saved.
        activity.startContentLoad(live.isChecked(), movies.isChecked(), series.isChecked(), epg.isChecked());
    }
}
