/*
 * Handles a failed series categories request in the splash's sequential load. The failure is
 * logged with the panel base URL, then the same next step as after a success runs.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the series categories failed; the load goes on. */
public final class SeriesCategoriesErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public SeriesCategoriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("seriesCategories", error, activity.panelBaseUrl);
        // In playlist mode the series streams are skipped and the latest movies load next.
        if (AppConfig.provider.get(activity).isPlaylistMode()) SplashActivity.loadLatestMovies(activity);
        else SplashActivity.loadSeriesStreams(activity);
    }
}
