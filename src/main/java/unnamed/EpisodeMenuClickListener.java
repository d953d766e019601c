/*
 * Runs one action from an episode's long-press menu. The episode is looked up from the menu's
 * owning EpisodeAdapter at the menu's position, and the menu dialog is closed before the action
 * runs. Action 0 opens a report dialog whose reason is posted to the panel with the saved user
 * name and password. Action 1 deletes the episode's row from the local Episode_Table for the saved
 * user name, and any other value plays the episode.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.evlalin.player.GetterSetter.EpisodeGetterSetter;
import com.evlalin.player.R;

/**
 * One entry of an episode's long-press menu (StreamMenuLongClickListener mode 1, over EpisodeAdapter):
 * 0 reports a problem with the episode to the panel (the typed reason), 1 removes it from this user's
 * recently watched, 2 plays it.
 */
public final class EpisodeMenuClickListener implements View.OnClickListener {
    public final StreamMenuLongClickListener menu;
    public final Dialog dialog;
    public final int action;

    public EpisodeMenuClickListener(StreamMenuLongClickListener menu, Dialog dialog, int action) {
        this.menu = menu;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The menu's owner must be an EpisodeAdapter, and its position must still index episodes,
        // or the cast or the get throws.
        EpisodeAdapter adapter = (EpisodeAdapter) menu.owner;
        Context context = adapter.context;
        EpisodeGetterSetter episode = (EpisodeGetterSetter) adapter.episodes.get(menu.position);
        dialog.dismiss();
        // Read before the switch, though only action 1 uses it.
        String username = PreferenceHelper.get(context).prefs.getString("username", "");
        switch (action) {
            case 0:
                showFeedback(context, episode.getEpisodeID());
                return;
            case 1:
                LiveTvDatabaseHelper dbHelper = new LiveTvDatabaseHelper(context);
                try {
                    // Rows are matched by episode id and by the saved user name in the
                    // kinopoisk_url column.
                    dbHelper.getWritableDatabase().execSQL(
                            "DELETE FROM Episode_Table WHERE EpisodeID = ? AND kinopoisk_url = ?",
                            new Object[]{episode.getEpisodeID(), username});
                } finally {
                    dbHelper.getReadableDatabase().close();
                }
                Toast.makeText(context, R.string.msg_removed_from_recent_watch, Toast.LENGTH_SHORT).show();
                return;
            default:
                EpisodeAdapter.playEpisode(adapter, menu.position);
        }
    }

    /** The report dialog for an episode: the typed reason goes to the panel (action=feedback, type series). */
    static void showFeedback(Context context, int episodeId) {
        Dialog feedback = new Dialog(context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        feedback.setContentView(R.layout.dialog_feedback);
        feedback.findViewById(R.id.bt_close).setOnClickListener(v -> feedback.dismiss());
        feedback.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String reason = ((TextView) feedback.findViewById(R.id.txtReason)).getText().toString().trim();
            // A blank reason, after trimming, sends nothing and keeps the dialog open.
            if (reason.isEmpty()) {
                Toast.makeText(context, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // Every query value is URL-encoded, and the extra parameters from buildQueryParams are
            // appended after stream_id.
            String url = AppConfig.provider.get(context).getPanelUrl() + "/player_api.php?username="
                    + AppState.urlEncode(PreferenceHelper.get(context).prefs.getString("username", ""))
                    + "&password=" + AppState.urlEncode(PreferenceHelper.get(context).prefs.getString("password", ""))
                    + "&action=feedback&reason=" + AppState.urlEncode(reason) + "&type=series&stream_id=" + episodeId
                    + AppState.buildQueryParams(context);
            // Sent as a POST with everything in the query string; a toast tells the user the
            // outcome, and the dialog closes at once without waiting for it.
            RequestQueueProvider.getInstance(context).add(new LiveStreamsRequest(Request.Method.POST, url,
                    response -> Toast.makeText(context, R.string.feedback_sent, Toast.LENGTH_SHORT).show(),
                    error -> Toast.makeText(context, R.string.feedback_failed, Toast.LENGTH_SHORT).show()));
            feedback.dismiss();
        });
        feedback.show();
    }
}
