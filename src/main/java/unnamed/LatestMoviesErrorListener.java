package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the latest movies failed; the latest series are next. */
public final class LatestMoviesErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public LatestMoviesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("latestMovieStreams", error, activity.panelBaseUrl);
        SplashActivity.loadLatestSeries(activity);
    }
}
