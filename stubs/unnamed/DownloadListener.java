/* Stand-in for Fetch2's download listener, as FetchDownloadObserver (Fetch2's FileDownloaderDelegate) calls it. */
package unnamed;

import java.util.List;

public interface DownloadListener {
    void onCompleted(DownloadItem download);

    void onBlockUpdated(DownloadItem download, DownloadBlockInfo block, int totalBlocks);

    void onQueued(DownloadItem download, boolean waitingOnNetwork);

    void onError(DownloadItem download, DownloadError error, Throwable throwable);

    void onProgress(DownloadItem download, long etaInMilliseconds, long downloadedBytesPerSecond);

    void onStarted(int totalBlocks, DownloadItem download, List downloadBlocks);
}
