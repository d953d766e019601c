package unnamed;

import com.evlalin.player.Activities.SplashActivity;

import java.util.List;

/** Processes one answer of the splash's chained load off the main thread, then goes on with the next request. */
public final class CategoryLoader implements Runnable {

    public final SplashActivity activity;
    public final String key;
    public final String response;
    public final List items;
    public final int index;
    public final Runnable onDone;

    public CategoryLoader(SplashActivity activity, String key, String response, List items, int index, Runnable onDone) {
        this.activity = activity;
        this.key = key;
        this.response = response;
        this.items = items;
        this.index = index;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        activity.handleResponse(key, response);
        SplashActivity.markCachedContent(key);
        activity.runOnUiThread(() -> activity.loadChainedRequests(items, index + 1, onDone));
    }
}
