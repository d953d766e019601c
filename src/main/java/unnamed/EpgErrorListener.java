/*
 * Turns a failed guide request into an empty guide: the activity's rows are replaced by an empty
 * list, its loader is hidden and the empty-state text is shown.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.EpgCategoryActivity;

import java.util.ArrayList;

/** A failed get_simple_data_table: the channel's guide shows as empty. */
public final class EpgErrorListener implements Response.ErrorListener {

    public final EpgCategoryActivity activity;

    public EpgErrorListener(EpgCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A fresh list, so rows from an earlier answer are not shown.
        activity.epgRows = new ArrayList();
        activity.loader.setVisibility(View.GONE);
        activity.showEpgRows(activity.epgRows);
        GridFocusHelper.showEmptyState(activity.streamsDetailsRecycler, activity.noRecordFoundText);
    }
}
