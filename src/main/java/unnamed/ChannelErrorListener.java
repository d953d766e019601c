package unnamed;

import android.view.View;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.ChannelLiveActivity;

/** Hides the EPG loader when the request fails. */
public final class ChannelErrorListener implements Response.ErrorListener {

    public final ChannelLiveActivity activity;

    public ChannelErrorListener(ChannelLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loader is hidden and nothing else reports the error.
        activity.epgLoaderLayout.setVisibility(View.GONE);
    }
}
