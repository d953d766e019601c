package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.CatchUpActivity;
import com.evlalin.player.Activities.SplashActivity;

import java.util.ArrayList;

/**
 * The splash's step-by-step load: the live channels failed; the load goes on. On the catch-up
 * screen a category's channels failed: the category shows as empty. On the dashboard the channel
 * count shows as unknown.
 */
public final class LiveStreamsErrorListener implements Response.ErrorListener {

    public final SplashActivity activity;

    public final CatchUpActivity catchUp;

    public final LiveCategoriesResponseListener dashboard;

    public LiveStreamsErrorListener(SplashActivity activity) {
        this.activity = activity;
        this.catchUp = null;
        this.dashboard = null;
    }

    public LiveStreamsErrorListener(CatchUpActivity catchUp) {
        this.activity = null;
        this.catchUp = catchUp;
        this.dashboard = null;
    }

    public LiveStreamsErrorListener(LiveCategoriesResponseListener dashboard) {
        this.activity = null;
        this.catchUp = null;
        this.dashboard = dashboard;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (catchUp != null) {
            catchUp.visibleStreams = new ArrayList();
            catchUp.updateStreamList();
            return;
        }
        if (dashboard != null) {
            dashboard.fragment.setChannelsCount(null);
            return;
        }
        activity.logRequestFailure("liveStreams", error, activity.panelBaseUrl);
        SplashActivity.loadMovieCategories(activity);
    }
}
