/* Stand-in for Fetch2's FetchListener (a download's status callbacks). */
package unnamed;

/**
 * Eight status callbacks; Fetch's FetchListener also reports progress and resumes.
 */
public interface StatusListener {
    void onQueued(DownloadItem download, boolean waitingOnNetwork);

    void onPaused(DownloadItem download);

    void onCompleted(DownloadItem download);

    void onCancelled(DownloadItem download);

    void onError(DownloadItem download, DownloadError error, Throwable throwable);

    void onRemoved(DownloadItem download);

    void onDeleted(DownloadItem download);

    void onAdded(DownloadItem download);
}
