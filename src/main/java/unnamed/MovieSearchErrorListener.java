/*
 * Volley error handler for a movie search request. It logs the HTTP status and the start of the
 * response body. Only if the request is still the activity's current one does it hide the progress
 * bar and show a generic network error toast.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.R;

/**
 * Response.ErrorListener
 */
public final class MovieSearchErrorListener implements Response.ErrorListener {
    public final MovieStreamActivity activity;
    public final int requestId;

    public MovieSearchErrorListener(MovieStreamActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // These stay -1 and empty when the error carries no network response, so the log line is
        // still written.
        int status = -1;
        String bodyPrefix = "";

        if (error != null && error.networkResponse != null) {
            status = error.networkResponse.statusCode;
        }

        try {
            if (error != null
                    && error.networkResponse != null
                    && error.networkResponse.data != null) {

                String body =
                        new String(error.networkResponse.data, "UTF-8");

                // Caps the logged body at 400 characters: a 1000-character body logs its first
                // 400, and a 50-character body logs in full.
                bodyPrefix =
                        body.substring(0, Math.min(400, body.length()));
            }
        } catch (Exception ignored) {}

        Log.e("MovieSearch",
                "ERROR status=" + status
                        + " err=" + error
                        + " body=" + bodyPrefix);

        // Errors from requests superseded by a newer pageIndex are only logged, so a stale failure
        // does not hide the spinner of a newer search.
        if (requestId != activity.pageIndex) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        Toast.makeText(
                        activity,
                        activity.getString(R.string.error_network_generic),
                        Toast.LENGTH_SHORT)
                .show();
    }
}
