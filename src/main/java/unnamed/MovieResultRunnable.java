package unnamed;

import com.evlalin.player.GetterSetter.MovieQuery;

/**
 * Hands a movie count back to the movie list on the main thread (kind 1: the total for a query).
 * A count for a query that is no longer the list's current one is dropped.
 */
public final class MovieResultRunnable implements Runnable {
    public final MovieListAdapter adapter;
    public final MovieQuery query;
    public final int count;
    public final int kind;

    public MovieResultRunnable(MovieListAdapter adapter, MovieQuery query, int count, int kind) {
        this.adapter = adapter;
        this.query = query;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (query != adapter.currentQuery) {
            return;
        }
        adapter.onCountLoaded(count);
    }
}
