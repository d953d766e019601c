package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the latest movies are cached, then the latest series. */
public final class LatestMoviesListener implements Response.Listener {

    public final SplashActivity activity;

    public LatestMoviesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (!body.isEmpty()) {
            CatalogueCache.writeCacheFile(activity, "latestMovieStreams", body);
            AppState.cache.put("latestMovieStreams", body);
        }
        SplashActivity.loadLatestSeries(activity);
    }
}
