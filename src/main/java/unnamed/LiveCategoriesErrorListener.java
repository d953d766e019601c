/*
 * Logs a failed live-categories request of the splash's step-by-step load, then starts the next
 * request so the load goes on.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the live categories failed; the load goes on. */
public final class LiveCategoriesErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public LiveCategoriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("liveCategories", error, activity.panelBaseUrl);
        // Playlist mode skips the live channels and goes straight to the movie categories.
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadMovieCategories(activity);
        else SplashActivity.loadLiveStreams(activity);
    }
}
