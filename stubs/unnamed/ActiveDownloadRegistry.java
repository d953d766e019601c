/* Stand-in for Fetch2's DownloadManagerCoordinator (the running workers by download id). */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ActiveDownloadRegistry {
    public final Object lock = new Object();
    public final Map<Integer, DownloadWorker> workers = new HashMap<>();
}
