package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the guide is kept for the start, then the movie categories. */
public final class XmltvListener implements Response.Listener {

    public final SplashActivity activity;

    public XmltvListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (!body.isEmpty()) AppState.cache.put("liveEpg", body);
        SplashActivity.loadMovieCategories(activity);
    }
}
