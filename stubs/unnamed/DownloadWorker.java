/* Stand-in for Fetch2's FileDownloader (one download's worker and the delegate it reports to). */
package unnamed;

public abstract class DownloadWorker implements Runnable {
    public DownloadProgressDelegate delegate;

    public void setDelegate(DownloadProgressDelegate delegate) {
        this.delegate = delegate;
    }
}
