/*
 * Passes download engine callbacks on to a listener, writing status changes to the database before
 * the listener hears of them. Errors go through handleDownloadError. It requeues the download when
 * no-network auto-retry applies or retry attempts remain. Otherwise it marks the download failed
 * and reports the error. Block and progress callbacks only forward their data and change no stored
 * state.
 */
package unnamed;

import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

// Callbacks are ignored once stopped is set.
public final class FetchDownloadObserver {

    public final DownloadListener listener;
    public volatile boolean stopped;
    public final boolean autoRetryOnNoNetwork;
    public final int maxAutoRetryAttempts;
    public final DownloadDatabaseWrapper database;

    /**
     * fetchListener must be non-null; a maxAutoRetryAttempts of -1 means each download's own retry
     * limit is used instead.
     */
    public FetchDownloadObserver(DownloadDatabaseWrapper database, final MainDownloadListener fetchListener,
                                 final boolean autoRetryOnNoNetwork, final int maxAutoRetryAttempts)
    {
        Assertions.checkNotNullArgument(fetchListener, "fetchListener");
        this.database = database;
        this.listener = fetchListener;
        this.autoRetryOnNoNetwork = autoRetryOnNoNetwork;
        this.maxAutoRetryAttempts = maxAutoRetryAttempts;
    }

    /**
     * The argument must be a DownloadInfo at runtime; any other DownloadItem makes the cast throw
     * ClassCastException.
     */
    public final void onDownloadCompleted(final DownloadItem download) {
        Assertions.checkNotNullArgument(download, "download");
        if (!stopped) {
            final DownloadInfo downloadInfo = (DownloadInfo) download;

            // The status is written before onCompleted runs, so the stored record already says
            // COMPLETED when the listener is called.
            downloadInfo.setStatus(DownloadStatus.COMPLETED);
            database.update(downloadInfo);
            listener.onCompleted(download);
        }
    }

    public final void onDownloadStarted(final DownloadInfo download, final DownloadBlockInfo downloadBlock, final int totalBlocks) {
        Assertions.checkNotNullArgument(download, "download");
        Assertions.checkNotNullArgument(downloadBlock, "downloadBlock");
        if (!stopped) {
            listener.onBlockUpdated(download, downloadBlock, totalBlocks);
        }
    }

    public final void handleDownloadError(final DownloadInfo download, final DownloadError error, final Exception throwable) {
        final DownloadStatus queued = DownloadStatus.QUEUED;

        Assertions.checkNotNullArgument(download, "download");
        if (!stopped) {
            // Example: with a configured limit of 3, a download that has used 2 retries is
            // requeued with its count raised to 3, and its next error fails it because 3 < 3 is
            // false; with -1 and a download limit of 0, it fails at once.
            final int maxAttempts = (this.maxAutoRetryAttempts == -1)
                ? download.getAutoRetryMaxAttempts()
                : this.maxAutoRetryAttempts;
            
            // This tests the error already stored on the download, not the error argument; a
            // no-network requeue does not raise the retry count.
            if (this.autoRetryOnNoNetwork && download.getError() == DownloadError.NO_NETWORK_CONNECTION) {
                download.setStatus(queued);
                download.setError(DownloadDefaults.NO_ERROR);
                this.database.update(download);
                this.listener.onQueued(download, true);
            } 
            else if (download.getAutoRetryAttempts() < maxAttempts) {
                download.setAutoRetryAttempts(download.getAutoRetryAttempts() + 1);
                download.setStatus(queued);
                download.setError(DownloadDefaults.NO_ERROR);
                this.database.update(download);
                this.listener.onQueued(download, true);
            } 
            else {
                // The download's stored error field is left as it is here; the error and exception
                // arguments go only to the listener.
                download.setStatus(DownloadStatus.FAILED);
                this.database.update(download);
                this.listener.onError(download, error, throwable);
            }
        }
    }

    public final void onProgressUpdated(final DownloadInfo download, final long etaInMilliseconds, final long downloadedBytesPerSecond) {
        Assertions.checkNotNullArgument(download, "download");
        if (!stopped) {
            listener.onProgress(download, etaInMilliseconds, downloadedBytesPerSecond);
        }
    }

    /**
     * This callback, not onDownloadStarted, marks the download DOWNLOADING and fires onStarted;
     * onDownloadStarted only forwards one block update.
     */
    public final void onDownloadBlocksUpdated(final DownloadInfo download, final List downloadBlocks, final int totalBlocks) {
        Assertions.checkNotNullArgument(download, "download");
        if (!stopped) {
            download.setStatus(DownloadStatus.DOWNLOADING);
            database.update(download);
            listener.onStarted(totalBlocks, download, downloadBlocks);
        }
    }

    public final void onDownloadResumed(final DownloadInfo download) {
        Assertions.checkNotNullArgument(download, "download");
        if (!stopped) {
            download.setStatus(DownloadStatus.DOWNLOADING);
            // Resuming writes only the status through the manager rather than doing a full update.
            database.manager.updateStatusOnly(download);
        }
    }
}
