package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the live channels failed; the load goes on. */
public final class LiveStreamsErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public LiveStreamsErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("liveStreams", error, activity.panelBaseUrl);
        SplashActivity.loadMovieCategories(activity);
    }
}
