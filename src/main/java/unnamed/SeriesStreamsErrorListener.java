package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the series failed; the start goes on with what loaded. */
public final class SeriesStreamsErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public SeriesStreamsErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("seriesStreams", error, activity.panelBaseUrl);
        activity.loadStartupConfig();
    }
}
