/*
 * Turns the JSON array answer into LiveStreamGetterSetter objects, adds to the shared catalogue
 * list those whose stream id it doesn't hold yet, then gives the activity the fetched streams that
 * carry a guide channel id and asks it to redraw. A parse error is logged, and the streams read
 * before it still go through the merge and the list.
 */
package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.GetterSetter.LiveStreamGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The guide screen's answer to get_live_streams&category_id (on-demand mode): the category's
 * streams join the catalogue (those not in it yet), and the ones with guide data are listed.
 */
public final class LiveStreamsSuccessListener implements Response.Listener {

    public final EpgCategoryActivity activity;

    public LiveStreamsSuccessListener(EpgCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        ArrayList<LiveStreamGetterSetter> fetched = new ArrayList<>();
        // A null or empty body leaves the fetched list empty, so the catalogue is unchanged and
        // the screen gets an empty list.
        try {
            if (body != null && !body.isEmpty()) {
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // stream_id is read with getInt, so an item without it throws and ends the
                    // parse there; the other fields fall back to opt defaults (0 or ""), and
                    // single quotes are removed from the name.
                    fetched.add(new LiveStreamGetterSetter(item.optInt("num"), item.optString("name").replace("'", ""),
                            item.optString("stream_type"), item.getInt("stream_id"), item.optString("stream_icon"),
                            item.optString("added"), item.optInt("category_id"), item.optString("tv_archive"),
                            item.optInt("custom_sid"), item.optString("epg_channel_id"),
                            item.optString("tv_archive_duration"), item.optString("direct_source")));
                }
            }
        } catch (Exception e) {
            StringUtils2.logError(e, new StringBuilder("Exception: "), "LiveStreamsSuccessListener");
        }
        List<LiveStreamGetterSetter> all = AppState.catalogue.getLiveStreamGetterSetters();
        // Seeded with the catalogue's ids so that Set.add returns true only for unseen ids; this
        // also drops repeats inside the fetched batch, e.g. catalogue {1,2} and fetched 2,3,3
        // appends a single 3.
        Set<Integer> known = new HashSet<>();
        for (LiveStreamGetterSetter s : all) known.add(s.getStream_id());
        for (LiveStreamGetterSetter s : fetched) if (known.add(s.getStream_id())) all.add(s);
        AppState.catalogue.setLiveStreamGetterSetters(all);

        ArrayList<LiveStreamGetterSetter> withGuide = new ArrayList<>();
        for (LiveStreamGetterSetter s : fetched) {
            String epg = s.getEpg_channel_id();
            // Built from the fetched streams, not the merged list, so a stream already in the
            // catalogue still shows; the text "null" counts as no guide, like an empty id.
            if (epg != null && !epg.isEmpty() && !"null".equals(epg)) withGuide.add(s);
        }
        activity.streams = withGuide;
        activity.refreshStreamList();
    }
}
