package unnamed;

import com.evlalin.player.Activities.MovieStreamActivity;
import com.evlalin.player.GetterSetter.MovieQuery;

/**
 * Hands the movie count of a category's query, counted off the main thread, to the movie screen:
 * the grid's total and the empty-state text. A count for a query that is no longer the grid's
 * current one is dropped.
 */
public final class MovieLoadTask implements Runnable {
    public final MovieStreamActivity activity;
    public final MovieQuery query;
    public final int categoryId;
    public final int count;

    public MovieLoadTask(MovieStreamActivity activity, MovieQuery query, int categoryId, int count) {
        this.activity = activity;
        this.query = query;
        this.categoryId = categoryId;
        this.count = count;
    }

    @Override
    public void run() {
        MovieListAdapter adapter = activity.movieAdapter;
        if (adapter == null || query != adapter.currentQuery) {
            return;
        }
        adapter.onCountLoaded(count);
        activity.updateEmptyState(categoryId, count);
    }
}
