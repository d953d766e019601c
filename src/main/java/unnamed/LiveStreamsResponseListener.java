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
        // all read AppState.appData after it.
        MainDashboardFragment mainDashboardFragment = this.owner.fragment;
        try {
            Context context = this.owner.context;
            MainDashboardFragment.saveLiveResponse(mainDashboardFragment, body);
            UiUtils.writeSerializedCache(context, "liveStreams", new ArrayList<>(AppState.appData.getLiveStreamGetterSetters()));
            StreamHelper.saveLiveCategoryCounts(MainDashboardFragment.getEditor(mainDashboardFragment), this.owner.username,
                    AppState.appData.getLiveCategoryGetterSetters(context),
                    AppState.appData.getLiveStreamGetterSetters());
            String channelsCount = String.valueOf(AppState.appData.getLiveStreamGetterSetters().size());
            MainDashboardFragment.getEditor(mainDashboardFragment).putString("channelsCount", channelsCount).apply();
            mainDashboardFragment.updateChannelsCount(channelsCount);
        } catch (Exception e) {
            mainDashboardFragment.updateChannelsCount("0");
        }
    }
}
