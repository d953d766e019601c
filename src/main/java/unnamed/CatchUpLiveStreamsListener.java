/*
 * Turns a JSON array of live streams from a network response into LiveStreamGetterSetter rows for
 * the catch-up screen, then folds them into the shared catalogue, the saved category counts and
 * the in-memory JSON cache. Rows are appended to the activity's visibleStreams, which is
 * afterwards narrowed by the archive filter. updateStreamList runs at the end whether the response
 * was null, empty or failed to parse.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CatchUpLiveStreamsListener implements Response.Listener{
    /**
     * The screen whose stream list, preference editor and username this listener reads and
     * updates.
     */
    public final CatchUpActivity activity;

    public CatchUpLiveStreamsListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String response1 = (String)response;
        CatchUpActivity catchUp = activity;

            try {
                if (response1 != null) {
                if (!response1.isEmpty()) {
                JSONArray streamsArray = new JSONArray(response1);
                    for (int i = 0; i < streamsArray.length(); ++i) {
                JSONObject item = streamsArray.getJSONObject(i);
                        int num = item.optInt("num");
                        String name = item.optString("name");
                        // A missing stream_id throws, which skips the catalog and cache
                        // updates; items already added to visibleStreams stay.
                        String streamType = item.optString("stream_type");
                        int streamId = item.getInt("stream_id");
                        String streamIcon = item.optString("stream_icon");
                        int categoryId = item.optInt("category_id");
                        String added = item.optString("added");
                        String epgChannelId = item.optString("epg_channel_id");
                        int customSid = item.optInt("custom_sid");
                        String tvArchive = item.optString("tv_archive");
                        String directSource = item.optString("direct_source");
                        String tvArchiveDuration = item.optString("tv_archive_duration");
                        // Single quotes are removed from the display name only; the other fields
                        // are stored as received.
                        if (name.contains("\'")) {
                            catchUp.visibleStreams.add(new LiveStreamGetterSetter(num, name.replaceAll("\'", ""), streamType, streamId, streamIcon, added, categoryId, tvArchive, customSid, epgChannelId, tvArchiveDuration, directSource));
                        } else {
                            catchUp.visibleStreams.add(new LiveStreamGetterSetter(num, name, streamType, streamId, streamIcon, added, categoryId, tvArchive, customSid, epgChannelId, tvArchiveDuration, directSource));
                        }
                    }

                    // The whole visibleStreams list, including any rows it held before this
                    // response, is appended to the catalogue's live streams and stored back.
                    List allStreams = AppState.catalogue.getLiveStreamGetterSetters();
                    allStreams.addAll(catchUp.visibleStreams);
                    AppState.catalogue.setLiveStreamGetterSetters(allStreams);
                    SharedPreferences.Editor editor = catchUp.prefsEditor;
                    // The editor is created once from the LPTV_PREF preferences and kept on the
                    // activity for later calls.
                    if (editor == null) {
                        editor = catchUp.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit();
                        catchUp.prefsEditor = editor;
                    }

                    StreamHelper.saveLiveCategoryCounts(editor, catchUp.username,
                            AppState.catalogue.getLiveCategoryGetterSetters(catchUp),
                            AppState.catalogue.getLiveStreamGetterSetters());
                    // The raw response is merged into the cached liveStreams JSON by stream_id
                    // before it replaces that cache entry.
                    String merged = CatalogueCache.mergeStreamsJson(catchUp, AppState.cache, "liveStreams", response1, "stream_id");
                    AppState.cache.put("liveStreams", merged);

                    // Filtering comes after the catalogue and cache updates, so those receive
                    // every parsed stream while the visible list keeps only what the helper
                    // returns.
                    catchUp.visibleStreams = StreamHelper.filterArchivedLiveStreams(catchUp.visibleStreams);
                }
            }
            } catch (Exception e) {
            }

            // Reached on every path, including a swallowed parse failure, so the list view shows
            // whatever visibleStreams holds at that point.
            catchUp.updateStreamList();

    }
}
