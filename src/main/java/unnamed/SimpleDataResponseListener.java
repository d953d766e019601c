/*
 * Parses the Volley text response into catch-up rows for one stream, then hides the loader, fills
 * the day chips and shows the empty state when no rows remain, as the error listener does. Each
 * row carries decoded title and description, an "MMM dd" day label, a start-to-stop range in the
 * user's time zone and pattern, a duration and the timeshift start text.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.EpgCategoryActivity;
import com.evlalin.player.GetterSetter.StreamDetailsGetterSetter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The catch-up screen's answer to get_simple_data_table: {"epg_listings":[…]}; the programmes the
 * panel has archived (has_archive 1) become the rows. A row's start is the listing's "start"
 * ("yyyy-MM-dd HH:mm:ss", the panel's own clock) as the timeshift URL takes it, "yyyy-MM-dd:HH-mm".
 */
public final class SimpleDataResponseListener implements Response.Listener {

    public final CatchUpActivity activity;
    public final int streamId;

    public SimpleDataResponseListener(CatchUpActivity activity, int streamId) {
        this.activity = activity;
        this.streamId = streamId;
    }

    @Override
    public void onResponse(Object response) {
        ArrayList rows = new ArrayList();
        try {
            // A missing epg_listings array leaves listings null, and the loop guard then yields no
            // rows instead of throwing.
            JSONArray listings = new JSONObject((String) response).optJSONArray("epg_listings");
            TimeZone tz = SettingsHelper.getTimeZone(activity);
            DateFormat timeFmt = new SimpleDateFormat(AppState.getDatePattern(activity));
            timeFmt.setTimeZone(tz);
            DateFormat dayFmt = new SimpleDateFormat("MMM dd");
            dayFmt.setTimeZone(tz);
            SimpleDateFormat panelFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat urlFmt = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
            // panelFmt has no zone set, so it uses the device default; giving urlFmt the same zone
            // makes parse-then-format a plain rearrangement, e.g. a start ending " 21:30:00" ends
            // ":21-30".
            urlFmt.setTimeZone(panelFmt.getTimeZone());
            for (int i = 0; listings != null && i < listings.length(); i++) {
                JSONObject item = listings.getJSONObject(i);
                // Only archived programmes become rows; everything else is skipped.
                if (item.optInt("has_archive") != 1) continue;
                // The timestamps are seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, and a missing field gives 0, the epoch.
                Date start = new Date(item.optLong("start_timestamp") * 1000L);
                Date stop = new Date(item.optLong("stop_timestamp") * 1000L);
                rows.add(new StreamDetailsGetterSetter(streamId, EpgSuccessListener.decode(item.optString("title")),
                        EpgSuccessListener.decode(item.optString("description")), dayFmt.format(start),
                        timeFmt.format(start) + " - " + timeFmt.format(stop), "0",
                        EpgCategoryActivity.formatDurationMinutes(start, stop), urlFmt.format(panelFmt.parse(item.optString("start")))));
            }
        } catch (Exception e) {
            // Any parse failure ends the loop, but rows gathered before it are still shown below.
            StringUtils2.logError(e, new StringBuilder("Exception: "), "SimpleDataResponseListener");
        }
        activity.loader.setVisibility(View.GONE);
        activity.populateDayChips(rows);
        // No rows leads to the same empty state the error listener shows.
        if (rows.isEmpty()) {
            GridFocusHelper.showEmptyState(activity.detailsRecycler, activity.noRecordText);
        } else {
            activity.noRecordText.setVisibility(View.GONE);
        }
    }
}
