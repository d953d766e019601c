/*
 * Resets the series grid after a failed category fetch. The loading bar is hidden and the poster
 * adapter leaves skeleton mode and redraws. The no-series message and a network toast are then
 * shown.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.SeriesCategoryActivity;
import com.evlalin.player.R;

/** A category's series could not be fetched: the grid stays empty with its message and the user is told. */
public final class SeriesErrorListener implements Response.ErrorListener {
    public final SeriesCategoryActivity activity;

    public SeriesErrorListener(SeriesCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // An error arriving after the screen began closing is ignored, so the views of a finishing
        // activity are not touched.
        if (activity.isFinishing()) return;
        activity.loadingBar.setVisibility(View.GONE);
        activity.posterAdapter.skeletonMode = false;
        activity.posterAdapter.notifyDataSetChanged();
        activity.noStreamText.setText(activity.getString(R.string.no_series_found));
        activity.noStreamText.setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.error_network_generic, Toast.LENGTH_SHORT).show();
    }
}
