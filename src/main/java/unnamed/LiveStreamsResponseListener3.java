/*
 * Handles the live-streams catalogue response for the dashboard by parsing the JSON array into
 * LiveStreamGetterSetter items. It stores them in AppState.catalogue, saves per-category counts,
 * the channel count and the isLiveAllLoaded flag to shared preferences, and writes the raw text to
 * the cache file. In every outcome it then hides the progress bar, shows the loading container,
 * dismisses the dialog and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.evlalin.player.Activities.NewDashboardActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;
import com.evlalin.player.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveStreamsResponseListener3 implements Response.Listener {

    public final NewDashboardActivity activity;

    public final String categoryId;

    public LiveStreamsResponseListener3(NewDashboardActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        ArrayList<LiveStreamGetterSetter> items = new ArrayList<>();
        try {
            // A null or empty body goes to the "try later" message; text that is not a JSON array
            // throws and goes to the catch branch.
            if (response != null && !response.isEmpty()) {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    int num = obj.optInt("num");
                    String stream_display_name = obj.optString("name");
                    String stream_type = obj.optString("stream_type");
                    // stream_id uses getInt while the other fields use opt getters, so one element
                    // without a numeric stream_id throws and the whole list is dropped with
                    // nothing stored.
                    int stream_id = obj.getInt("stream_id");
                    String stream_icon = obj.optString("stream_icon");
                    int category_id = obj.optInt("category_id");
                    String added = obj.optString("added");
                    String epg_channel_id = obj.optString("epg_channel_id");
                    int custom_sid = obj.optInt("custom_sid");
                    String tv_archive = obj.optString("tv_archive");
                    String direct_source = obj.optString("direct_source");
                    String tv_archive_duration = obj.optString("tv_archive_duration");

                    // Apostrophes are removed from display names, so "Rock 'n' Roll" is stored as
                    // "Rock n Roll".
                    if (stream_display_name.contains("'")) {
                        String replace = "";
                        items.add(new LiveStreamGetterSetter(num, stream_display_name.replaceAll("'", replace), stream_type, stream_id, stream_icon, added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));
                    } else
                        items.add(new LiveStreamGetterSetter(num, stream_display_name, stream_type, stream_id, stream_icon, added, category_id, tv_archive, custom_sid, epg_channel_id, tv_archive_duration, direct_source));
                }
                // The list must be in the catalogue before saveLiveCategoryCounts, which reads it
                // back from there.
                AppState.catalogue.setLiveStreamGetterSetters(items);
                // The editor is re-created whenever it is null before each use, because the
                // activity shares the field and may clear it.
                if (activity.prefsEditor == null) {
                    activity.prefsEditor = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
                }
                StreamHelper.saveLiveCategoryCounts(activity.prefsEditor, PreferenceHelper.get(activity).prefs.getString("username", ""), AppState.catalogue.getLiveCategoryGetterSetters(activity), AppState.catalogue.getLiveStreamGetterSetters());
                if (activity.prefsEditor == null) {
                    activity.prefsEditor = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
                }
                // The count is stored as a string, so 250 parsed items are saved as "250".
                activity.prefsEditor.putString("channelsCount", items.size()+"").apply();
                CatalogueCache.writeCacheFile(activity, "liveStreams", response);
                if (activity.prefsEditor == null) {
                    activity.prefsEditor = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
                }
                activity.prefsEditor.putBoolean("isLiveAllLoaded", true).apply();
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingContainer.setVisibility(View.VISIBLE);
                NewDashboardActivity.dismissDialog(activity);
                Toast.makeText(activity, activity.getString(R.string.msg_live_channels_loaded), Toast.LENGTH_SHORT).show();
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingContainer.setVisibility(View.VISIBLE);
                NewDashboardActivity.dismissDialog(activity);
                Toast.makeText(activity, activity.getString(R.string.error_something_went_wrong_later), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception in parsing, storing or caching ends up here and gets the generic error
            // toast.
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingContainer.setVisibility(View.VISIBLE);
            NewDashboardActivity.dismissDialog(activity);
            Toast.makeText(activity, activity.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
