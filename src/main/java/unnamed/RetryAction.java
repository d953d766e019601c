package unnamed;

import com.evlalin.player.GetterSetter.MovieStreamsGetterSetter;
import com.evlalin.player.GetterSetter.SeriesStreamsGetterSetter;

import java.util.HashSet;

/**
 * The row a recently-watched options list was opened for: the long-click listener of its list,
 * the movie or series, and its position in the list (mode 3: a series).
 */
public final class RetryAction {
    public final StreamMenuLongClickListener listener;
    public final Object stream;
    public final int position;
    public final int mode;
    /** Paths of the downloads not completed yet. */
    public HashSet incompleteFiles;

    public RetryAction(StreamMenuLongClickListener listener, int position, MovieStreamsGetterSetter movie) {
        this.listener = listener;
        this.stream = movie;
        this.position = position;
        this.mode = 0;
    }

    public RetryAction(StreamMenuLongClickListener listener, SeriesStreamsGetterSetter series, int position, int mode) {
        this.listener = listener;
        this.stream = series;
        this.position = position;
        this.mode = mode;
    }

    public void setIncompleteFiles(HashSet incompleteFiles) {
        this.incompleteFiles = incompleteFiles;
    }
}
