/*
 * Stores a non-empty series-streams response in the app cache and then continues splash startup.
 * loadStartupConfig is called whether the response is empty, cached or fails.
 */
package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.SplashActivity;

public final class SeriesStreamsResponseListener implements Response.Listener {

    public final SplashActivity activity;

    public SeriesStreamsResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object object) {
        final String it = (String) object;
        SplashActivity splashActivity = this.activity;
        try {
            // A null response throws here and goes to the catch, which logs it and still continues
            // startup.
            if (it.isEmpty()) {
                splashActivity.loadStartupConfig();
                return;
            }
            AppState.cache.put("seriesStreams", it);
            splashActivity.loadStartupConfig();
        } catch (Exception exception) {
            StringUtils2.logError(exception, new StringBuilder("Series Streams Error: "), "EEEEEEEEEEEEEEEE");
            splashActivity.loadStartupConfig();
        }
    }
}
