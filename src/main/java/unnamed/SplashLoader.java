/*
 * Handles both success and failure for one request in a chain of splash-screen downloads; items
 * and index locate this step, and onDone is carried along. A usable response is processed on a new
 * CategoryLoader thread, which receives the same chain arguments. Every other outcome (a rejected
 * category payload, an empty or null body, or a network error) is logged and the chain moves
 * straight on to index + 1. So each path either hands off to the loader or advances the chain
 * directly.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SplashActivity;
import com.evlalin.player.R;

import java.util.List;

public final class SplashLoader implements Response.Listener, Response.ErrorListener {
    public SplashLoader(SplashActivity activity, String key, String name, List items, int index, Runnable onDone) {
        this.activity = activity;
        this.key = key;
        this.name = name;
        this.items = items;
        this.index = index;
        this.onDone = onDone;
    }

    public void onResponse(Object result) {
        String response = (String)result;
        if (response != null && !response.isEmpty()) {
            // category lists are only processed when the response looks like a JSON array
            if (!"liveCategories".equals(this.key) && !"movieCategories".equals(this.key) && !"seriesCategories".equals(this.key)
                    || response.trim().startsWith("[")) {
                this.activity.statusText.setText(this.activity.getString(R.string.splash_processing_format, this.activity.labelForType(this.key)));
                (new Thread(new CategoryLoader(this.activity, this.key, response, this.items, this.index, this.onDone))).start();
                // Returns so the chain is not advanced here as well as by the handoff above.
                return;
            }

            this.activity.logRefusedCache(this.key, response, this.name);
            this.activity.loadChainedRequests(this.items, this.index + 1, this.onDone);
        } else {
            this.activity.logEmptyResponse(this.key, this.name);
            // An empty body still marks the key as cached content before the chain moves on.
            SplashActivity.markCachedContent(this.key);
            this.activity.loadChainedRequests(this.items, this.index + 1, this.onDone);
        }
    }

    @Override
    public void onErrorResponse(VolleyError result) {
        Log.e("SplashActivity", "Error downloading " + this.key + ": " + (result != null ? result.getMessage() : "null"));
        this.activity.logRequestFailure(this.key, result, this.name);
        this.activity.loadChainedRequests(this.items, this.index + 1, this.onDone);
    }

    public final SplashActivity activity;
    public final String key;
    public final String name;
    public final List items;
    public final int index;
    public final Runnable onDone;
}
