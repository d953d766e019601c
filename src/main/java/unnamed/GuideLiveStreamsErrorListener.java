/*
 * On a failed stream request, the guide screen's stream list is replaced by a new empty list
 * before refreshStreamList redraws it; the error itself is neither inspected nor shown.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.EpgCategoryActivity;

import java.util.ArrayList;

/** A failed get_live_streams&category_id on the guide screen: the category shows as empty. */
public final class GuideLiveStreamsErrorListener implements Response.ErrorListener {

    public final EpgCategoryActivity activity;

    public GuideLiveStreamsErrorListener(EpgCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.streams = new ArrayList();
        activity.refreshStreamList();
    }
}
