package unnamed;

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
        // 8 is View.GONE; the loader is hidden and nothing else reports the error.
        activity.epgLoaderLayout.setVisibility(8);
    }
}
