package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.R;

/** A category's movies could not be fetched: the grid stays empty with its message and the user is told. */
public final class ErrorListener implements Response.ErrorListener {
    public final MovieStreamActivity activity;

    public ErrorListener(MovieStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        activity.movieAdapter.skeletonActive = false;
        activity.movieAdapter.notifyDataSetChanged();
        activity.updateEmptyState(activity.selectedCategory, 0);
        Toast.makeText(activity, R.string.error_network_generic, Toast.LENGTH_SHORT).show();
    }
}
