package unnamed;

import com.android.volley.Response;
import com.evlalin.player.Activities.ChannelLiveActivity;

/**
 * Receives the live search answer (a JSON array of live streams). An answer to an older search
 * (its id is no longer the activity's current search id) is dropped.
 */
public final class SearchResponseListener implements Response.Listener<String> {
    public final ChannelLiveActivity activity;
    public final int requestId;

    public SearchResponseListener(ChannelLiveActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        if (requestId != activity.selectedCategoryIndex) {
            return;
        }
        activity.showSearchResults(response);
    }
}
