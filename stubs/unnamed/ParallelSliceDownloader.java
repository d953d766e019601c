/* Stand-in for Fetch2's ParallelFileDownloaderImpl (the shared state of a download's slices), as DispatchRunnable's library part names it. */
package unnamed;

public abstract class ParallelSliceDownloader {
    public String tempDirectory;
    public Downloader downloader;
    public Object interruptMonitor;
    public volatile boolean terminated;
    public volatile boolean interrupted;
    public boolean totalUnknown;
    public final Object lock = new Object();
    public Output output;
    public volatile long totalDownloaded;
    public long progressReportInterval;
    public DownloadProgressDelegate delegate;
    public int sliceCount;
    public Object logger;
    public volatile Throwable throwable;
    public int finishedSlices;

    public abstract DownloadItem getDownload();

    /** Counts one more finished slice. */
    public static void onSliceFinished(ParallelSliceDownloader downloader) {
        synchronized (downloader.lock) {
            downloader.finishedSlices++;
        }
    }

    /** Fetch2's Downloader (runs a request). */
    public interface Downloader {
        SliceResponse execute(SliceRequest request, Object interruptMonitor);

        void onResponseSuccessful(SliceRequest request);

        void disconnect(SliceResponse response);
    }

    /** Fetch2's OutputResourceWrapper (the output file written at an offset). */
    public interface Output {
        void setWriteOffset(long offset) throws java.io.IOException;

        void write(int length, byte[] bytes) throws java.io.IOException;
    }
}
