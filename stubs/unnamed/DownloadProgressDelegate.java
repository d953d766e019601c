/* Stand-in for Fetch2's FileDownloaderDelegate (a worker's progress passed to the stored record and the listeners). */
package unnamed;

public class DownloadProgressDelegate {
    public final Object infoUpdater;
    public final Object mainListener;
    public final boolean retryOnNetworkGain;
    public final boolean autoRetry;

    public DownloadProgressDelegate(Object infoUpdater, Object mainListener, boolean retryOnNetworkGain, boolean autoRetry) {
        this.infoUpdater = infoUpdater;
        this.mainListener = mainListener;
        this.retryOnNetworkGain = retryOnNetworkGain;
        this.autoRetry = autoRetry;
    }

    public void onSliceUpdated(DownloadItem download, DownloadBlockInfo slice, int sliceCount) {
        if (mainListener instanceof DownloadListener) {
            ((DownloadListener) mainListener).onBlockUpdated(download, slice, sliceCount);
        }
    }
}
