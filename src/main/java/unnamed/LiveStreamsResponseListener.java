/*
 * Handles the live-streams response for the dashboard. It stores the response, caches the stream
 * list to disk, saves per-category counts and the total channel count to preferences, and shows
 * that total.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.evlalin.player.Fragments.MainDashboardFragment;

import java.util.ArrayList;

public final class LiveStreamsResponseListener implements Response.Listener {
    public final LiveCategoriesResponseListener owner;

    public LiveStreamsResponseListener(LiveCategoriesResponseListener liveCategoriesResponseListener) {
        this.owner = liveCategoriesResponseListener;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        // saveLiveResponse runs first. The cache, the per-category counts and channelsCount below
        // all read AppState.catalogue after it.
        MainDashboardFragment mainDashboardFragment = this.owner.fragment;
        try {
            Context context = this.owner.context;
            MainDashboardFragment.saveLiveResponse(mainDashboardFragment, body);
            CatalogueCache.writeSerializedCache(context, "liveStreams", new ArrayList<>(AppState.catalogue.getLiveStreamGetterSetters()));
            StreamHelper.saveLiveCategoryCounts(MainDashboardFragment.getEditor(mainDashboardFragment), this.owner.username,
                    AppState.catalogue.getLiveCategoryGetterSetters(context),
                    AppState.catalogue.getLiveStreamGetterSetters());
            // The total is the size of the stream list after saveLiveResponse, converted to a
            // string for both preferences and display.
            String channelsCount = String.valueOf(AppState.catalogue.getLiveStreamGetterSetters().size());
            MainDashboardFragment.getEditor(mainDashboardFragment).putString("channelsCount", channelsCount).apply();
            mainDashboardFragment.updateChannelsCount(channelsCount);
        } catch (Exception e) {
            mainDashboardFragment.updateChannelsCount("0");
        }
    }
}
