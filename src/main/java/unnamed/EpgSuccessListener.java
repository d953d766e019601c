/*
 * Turns the guide screen's listing answer into StreamDetailsGetterSetter rows and hands them to
 * the activity. Each listing's times are formatted in the zone from the settings, its title and
 * description are base64-decoded, and the row is flagged as now playing when the current time
 * falls inside it. The loader is hidden and either the empty state or the list is shown, even when
 * parsing failed.
 */
package unnamed;

import android.util.Base64;
import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The guide screen's answer to get_simple_data_table: {"epg_listings":[…]} with base64 title and
 * description and start/stop as epoch seconds; the rows are built as for the catalogue's XMLTV data.
 */
public final class EpgSuccessListener implements Response.Listener {

    public final EpgCategoryActivity activity;

    public EpgSuccessListener(EpgCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Text that is not valid base64 is returned unchanged rather than failing the whole answer.
     */
    static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    public void onResponse(Object response) {
        ArrayList rows = new ArrayList();
        try {
            JSONArray listings = new JSONObject((String) response).optJSONArray("epg_listings");
            TimeZone tz = SettingsHelper.getTimeZone(activity);
            DateFormat timeFmt = new SimpleDateFormat(AppState.getDatePattern(activity));
            timeFmt.setTimeZone(tz);
            DateFormat dayFmt = new SimpleDateFormat("MMM dd");
            dayFmt.setTimeZone(tz);
            long now = System.currentTimeMillis();
            for (int i = 0; listings != null && i < listings.length(); i++) {
                JSONObject item = listings.getJSONObject(i);
                // Timestamps are epoch seconds; a missing one reads as 0 and so becomes the epoch
                // itself.
                Date start = new Date(item.optLong("start_timestamp") * 1000L);
                Date stop = new Date(item.optLong("stop_timestamp") * 1000L);
                // Start is inclusive and stop exclusive: for start 100 and stop 200 seconds, now
                // at 150000 ms gives "1" and now at 200000 ms gives "0".
                boolean nowPlaying = start.getTime() <= now && now < stop.getTime();
                rows.add(new StreamDetailsGetterSetter(0, decode(item.optString("title")), decode(item.optString("description")),
                        dayFmt.format(start), timeFmt.format(start) + " - " + timeFmt.format(stop), nowPlaying ? "1" : "0",
                        EpgCategoryActivity.formatDurationMinutes(start, stop), EpgCategoryActivity.EPG_TIME_FORMAT.format(start)));
            }
        } catch (Exception e) {
            // A bad item ends the loop, but the rows already built are still shown.
            StringUtils2.logError(e, new StringBuilder("Exception: "), "EpgSuccessListener");
        }
        activity.epgRows = rows;
        activity.loader.setVisibility(View.GONE);
        if (rows.isEmpty()) {
            GridFocusHelper.showEmptyState(activity.streamsDetailsRecycler, activity.noRecordFoundText);
        } else {
            activity.noRecordFoundText.setVisibility(View.GONE);
        }
        activity.showEpgRows(rows);
    }
}
