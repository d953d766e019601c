package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the movies are kept for the start, then the series categories. */
public final class MovieStreamsListener implements Response.Listener {

    public final SplashActivity activity;

    public MovieStreamsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (!body.isEmpty()) AppState.cache.put("movieStreams", body);
        SplashActivity.loadSeriesCategories(activity);
    }
}
