/*
 * Lists the finished files in the Movies and Series download folders, then posts both counts to
 * the UI thread. There, each summary line pairs a running count given by the caller with the
 * finished count found here.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.evlalin.player.Activities.DownloadsActivity;
import com.evlalin.player.R;

import java.util.HashSet;
import java.util.Set;

/** Counts the finished movie and episode files (leaving out the downloads still running) and shows them with the running counts. */
public final class DownloadsScanTask implements Runnable {

    public final DownloadsActivity activity;
    public final Context context;
    public final Set unfinished;
    public final int movieCount;
    public final int otherCount;

    public DownloadsScanTask(DownloadsActivity activity, Context context, Set unfinished, int movieCount, int otherCount) {
        this.activity = activity;
        this.context = context;
        this.unfinished = unfinished;
        this.movieCount = movieCount;
        this.otherCount = otherCount;
    }

    @Override
    public void run() {
        // Each listing gets its own copy of the unfinished set, so whatever one listing does with
        // it cannot affect the other folder's scan or the caller's set.
        int movies = FileListUtils.listMovieFiles(DownloadFolders.getFolder(context, "Movies"), new HashSet(unfinished)).size();
        int episodes = FileListUtils.listSeriesFiles(DownloadFolders.getFolder(context, "Series"), new HashSet(unfinished)).size();
        // Views are touched only on the UI thread; the two counts are captured as effectively
        // final locals.
        activity.runOnUiThread(() -> {
            show((TextView) activity.findViewById(R.id.txtMoviesInfo), movieCount, movies);
            show((TextView) activity.findViewById(R.id.txtSeriesInfo), otherCount, episodes);
        });
    }

    private void show(TextView view, int running, int finished) {
        view.setText(activity.getString(R.string.downloads_summary, running, finished));
    }
}
