package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the latest series failed; the start goes on with what loaded. */
public final class LatestSeriesErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public LatestSeriesErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("latestSeriesStreams", error, activity.panelBaseUrl);
        activity.loadStartupConfig();
    }
}
