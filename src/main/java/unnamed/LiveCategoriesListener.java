package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the live categories are parsed, then the live channels are asked for. */
public final class LiveCategoriesListener implements Response.Listener {

    public final SplashActivity activity;

    public LiveCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (body.trim().startsWith("[")) activity.handleResponse("liveCategories", body);
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadMovieCategories(activity);
        else SplashActivity.loadLiveStreams(activity);
    }
}
