package unnamed;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.R;

import java.util.ArrayList;

/**
 * Receives the movie search answer (a JSON array of movies): keeps it in
 * MovieStreamActivity.searchResults and shows it. An answer to an older search (its id is no
 * longer the activity's pageIndex) is dropped.
 */
public final class MovieSearchResponseListener implements Response.Listener<String> {
    public final MovieStreamActivity activity;
    public final int requestId;

    public MovieSearchResponseListener(MovieStreamActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        if (requestId != activity.pageIndex) {
            return;
        }
        ArrayList results;
        try {
            results = MovieStreamActivity.parseStreams(activity, response);
        } catch (Exception e) {
            Log.e("MovieSearch", "Bad search answer: " + e.getMessage());
            results = new ArrayList();
        }
        MovieStreamActivity.searchResults.clear();
        MovieStreamActivity.searchResults.addAll(results);
        activity.progressBar.setVisibility(View.GONE);
        activity.movieAdapter.setStreams(new ArrayList(results), false, false);
        if (results.isEmpty()) {
            activity.noStreamText.setText(activity.getString(R.string.no_movie_found));
            activity.noStreamText.setVisibility(View.VISIBLE);
        } else {
            activity.noStreamText.setVisibility(View.GONE);
        }
    }
}
