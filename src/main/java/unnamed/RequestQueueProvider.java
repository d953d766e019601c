/*
 * Keeps one Volley queue for the whole process, made lazily by getInstance; callers add requests
 * through getQueue, add or addToRequestQueue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue. */
public final class RequestQueueProvider {

    public static RequestQueueProvider instance;

    public final RequestQueue queue;
    /** The live screen whose search this provider also carries (TaskRunnable kind 4 runs it). */
    public Object target;

    public RequestQueueProvider(Context context) {
        // The application context keeps the queue from holding on to the activity that first asked
        // for it.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling it first cannot create two queues.
     */
    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context);
        }
        return instance;
    }

    public static RequestQueue getQueue(Context context) {
        return getInstance(context).queue;
    }

    public final Request add(Request request) {
        return queue.add(request);
    }

    public final Request addToRequestQueue(Request request) {
        return add(request);
    }
}
