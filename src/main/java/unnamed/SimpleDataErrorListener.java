/*
 * On a failed Volley request, hides the catch-up screen's loader, gives the day chips an empty
 * list and shows the empty-record state.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.CatchUpActivity;

import java.util.ArrayList;

/** A failed get_simple_data_table on the catch-up screen: the channel shows no archived programme. */
public final class SimpleDataErrorListener implements Response.ErrorListener {

    public final CatchUpActivity activity;

    public SimpleDataErrorListener(CatchUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.setVisibility(View.GONE);
        // An empty list, not null, so the chips end up as they do after a response with no
        // archived rows.
        activity.populateDayChips(new ArrayList());
        GridFocusHelper.showEmptyState(activity.detailsRecycler, activity.noRecordText);
    }
}
