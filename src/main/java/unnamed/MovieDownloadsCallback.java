package unnamed;

import android.content.Context;

import com.evlalin.player.Activities.MovieDetailActivity;

import java.util.List;

/**
 * The movie screen's look at the downloads before it offers a download: keeps the count of
 * downloads still running (which the download itself is refused at, three) and shows the download
 * dialog. The flag and kind of its maker are kept as given.
 */
public final class MovieDownloadsCallback implements DownloadsCallback {

    public final MovieDetailActivity activity;
    public final boolean flag;
    public final int kind;

    public MovieDownloadsCallback(MovieDetailActivity activity, boolean flag, int kind) {
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void onDownloadsLoaded(Object downloads) {
        keepCount(activity, (List) downloads);
        MovieDetailActivity.showDownloadLimitDialog(activity);
    }

    /** Stores how many of the downloads are queued, running or paused ({@link SettingsHelper#getDownloadCount}). */
    public static void keepCount(Context context, List downloads) {
        int running = 0;
        for (Object item : downloads) {
            DownloadStatus status = ((DownloadItem) item).getStatus();
            if (status == DownloadStatus.QUEUED || status == DownloadStatus.DOWNLOADING || status == DownloadStatus.PAUSED) {
                running++;
            }
        }
        SettingsHelper.getInstance(context).editor.putInt("downloadCount", running).apply();
    }
}
