/*
 * When the movie categories request fails, the failure is logged with the panel base URL and the
 * splash moves to the next request. That next request is the same one the success path picks.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the movie categories failed; the load goes on. */
public final class MovieCategoriesErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public MovieCategoriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("movieCategories", error, activity.panelBaseUrl);
        // Playlist mode skips the movie streams and asks for the series categories; otherwise the
        // movie streams come next.
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadSeriesCategories(activity);
        else SplashActivity.loadMovieStreams(activity);
    }
}
