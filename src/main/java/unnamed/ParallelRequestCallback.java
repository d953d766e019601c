package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of a parallel load on the splash (a category list): a JSON array is processed, anything
 * else is logged; the last request to finish runs the next step.
 */
public final class ParallelRequestCallback implements Response.Listener, Response.ErrorListener {

    public final SplashActivity activity;
    public final String key;
    public final String url;
    public final AtomicInteger pending;
    public final Runnable onAllDone;

    public ParallelRequestCallback(SplashActivity activity, String key, String url, AtomicInteger pending, Runnable onAllDone) {
        this.activity = activity;
        this.key = key;
        this.url = url;
        this.pending = pending;
        this.onAllDone = onAllDone;
    }

    @Override
    public final void onResponse(Object response) {
        String body = (String) response;
        if (body == null || body.trim().isEmpty()) {
            activity.logEmptyResponse(key, url);
        } else if (body.trim().startsWith("[")) {
            if (key.startsWith("latest")) {
                // The latest additions are read from the cache when the dashboard starts.
                CatalogueCache.writeCacheFile(activity, key, body);
            } else {
                activity.handleResponse(key, body);
                SplashActivity.markCachedContent(key);
            }
        } else {
            activity.logRefusedCache(key, body, url);
        }
        done();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.logRequestFailure(key, error, url);
        done();
    }

    public final void done() {
        if (pending.decrementAndGet() == 0) {
            activity.runOnUiThread(onAllDone);
        }
    }
}
