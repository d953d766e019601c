/*
 * Collects one named section of a Volley configuration load into a shared map. Each section's
 * listener counts the same counter down on success or failure, so whichever answer arrives last
 * runs the completion callback, once.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** One section of the REST configuration: its answer is kept, and the last one to arrive finishes the load. */
public final class ConfigSectionListener implements Response.Listener, Response.ErrorListener {

    public final Object owner;
    public final String section;
    /**
     * Shared by every section's listener; it must start at the number of sections requested, or
     * onAllDone runs early or never.
     */
    public final AtomicInteger pending;
    public final Runnable onAllDone;

    public ConfigSectionListener(Object owner, String section, AtomicInteger pending, Runnable onAllDone) {
        this.owner = owner;
        this.section = section;
        this.pending = pending;
        this.onAllDone = onAllDone;
    }

    @Override
    public final void onResponse(Object response) {
        // A null answer or a failed request leaves the section out of the map but still counts
        // toward completion.
        if (response != null) {
            ((ConcurrentHashMap<String, String>) owner).put(section, ((String) response).trim());
        }
        done();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("SplashActivity", "config section " + section + " failed: " + error);
        done();
    }

    public final void done() {
        if (pending.decrementAndGet() == 0) {
            onAllDone.run();
        }
    }
}
