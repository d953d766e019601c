package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the series categories are parsed, then the series (or, on demand, the latest movies). */
public final class SeriesCategoriesListener implements Response.Listener {

    public final SplashActivity activity;

    public SeriesCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (body.trim().startsWith("[")) activity.handleResponse("seriesCategories", body);
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadLatestMovies(activity);
        else SplashActivity.loadSeriesStreams(activity);
    }
}
