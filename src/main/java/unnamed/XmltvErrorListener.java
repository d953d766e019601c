/*
 * Handles a failed guide request in the splash's step-by-step load: the failure is logged under
 * "liveEpg" with the panel URL, then loading carries on.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

/** The splash's step-by-step load: the guide failed; the load goes on. */
public final class XmltvErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public XmltvErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure("liveEpg", error, activity.panelBaseUrl);
        // This is the same next step the success listener takes, so the chain continues without
        // guide data.
        SplashActivity.loadMovieCategories(activity);
    }
}
