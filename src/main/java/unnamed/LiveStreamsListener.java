package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the live channels are kept for the start, then the guide (when chosen) or the movie categories. */
public final class LiveStreamsListener implements Response.Listener {

    public final SplashActivity activity;

    public LiveStreamsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (!body.isEmpty()) AppState.cache.put("liveStreams", body);
        if (activity.epgEnabled) SplashActivity.loadXmltv(activity);
        else SplashActivity.loadMovieCategories(activity);
    }
}
