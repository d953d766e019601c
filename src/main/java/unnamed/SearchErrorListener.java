/*
 * Handles a failed live search request. The failure is always logged under the LiveSearch tag, but
 * a toast appears only while the request's id still equals the activity's selectedCategoryIndex.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.ChannelLiveActivity;
import com.evlalin.player.R;

/** The live search's error listener: logs the error and, for the current search only, shows a toast. */
public final class SearchErrorListener implements Response.ErrorListener {
    public final ChannelLiveActivity activity;
    public final int requestId;

    public SearchErrorListener(ChannelLiveActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error, or one without a network response, logs status -1 instead of an HTTP code.
        int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        Log.e("LiveSearch", "ERROR status=" + status + " err=" + error);
        // A failure from a search that a newer one replaced ends here, so it shows no toast over
        // the current screen.
        if (requestId != activity.selectedCategoryIndex) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.error_network_generic), Toast.LENGTH_SHORT).show();
    }
}
