/* Stand-in for Fetch2's DownloadManagerImpl (its downloaders, running workers and queue), as DispatchRunnable's library part names it. */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class DownloadCoordinator {
    public Context context;
    public String namespace;
    public Object httpDownloader;
    public Object fileServerDownloader;
    public final Object lock = new Object();
    public final Map<Integer, DownloadWorker> currentDownloads = new HashMap<>();
    public final ActiveDownloadRegistry activeDownloads = new ActiveDownloadRegistry();
    public Object infoUpdater;
    public ListenerCoordinator listenerCoordinator;
    public boolean retryOnNetworkGain;
    public boolean autoRetryEnabled;
    public Object logger;
    public QueueController queueController;

    public abstract DownloadWorker createWorker(DownloadItem download, Object downloader);

    /** Forgets a finished download's worker. */
    public static void removeDownloadMappings(DownloadCoordinator coordinator, DownloadItem download) {
        synchronized (coordinator.lock) {
            coordinator.currentDownloads.remove(download.getId());
            synchronized (coordinator.activeDownloads.lock) {
                coordinator.activeDownloads.workers.remove(download.getId());
            }
        }
    }

    /** Fetch2's ListenerCoordinator (its main listener). */
    public static class ListenerCoordinator {
        public Object mainListener;
    }

    /** Fetch2's queue controller (told when a worker ends). */
    public interface QueueController {
        void onWorkerFinished();
    }
}
