package unnamed;

import java.util.ArrayList;

/** Hands a movie's cast, found on TMDB by title (mode 0) or by id (mode 1), to the movie screen on the main thread. */
public final class CastUpdateTask implements Runnable {

    public final MovieDetailCallback callback;
    public final ArrayList cast;
    public final int mode;

    public CastUpdateTask(MovieDetailCallback callback, ArrayList cast, int mode) {
        this.callback = callback;
        this.cast = cast;
        this.mode = mode;
    }

    @Override
    public void run() {
        callback.showLinks(cast);
    }
}
