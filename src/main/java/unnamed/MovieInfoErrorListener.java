package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlalin.player.Activities.MovieDetailActivity;
import com.evlalin.player.R;

/** The movie's details could not be read: the screen keeps what it knows from the list and says so. */
public final class MovieInfoErrorListener implements Response.ErrorListener {
    public final MovieDetailActivity activity;

    public MovieInfoErrorListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.detailProgress.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.server_down_error, Toast.LENGTH_SHORT).show();
    }
}
