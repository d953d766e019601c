package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load (used when the parallel load fails): the movie categories are parsed, then the movies are asked for. */
public final class MovieCategoriesListener implements Response.Listener {

    public final SplashActivity activity;

    public MovieCategoriesListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String body = response == null ? "" : (String) response;
        if (body.trim().startsWith("[")) activity.handleResponse("movieCategories", body);
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadSeriesCategories(activity);
        else SplashActivity.loadMovieStreams(activity);
    }
}
