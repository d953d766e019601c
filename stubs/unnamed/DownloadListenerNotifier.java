/* Stand-in for Fetch2's ListenerCoordinator (its listener registry under a lock). */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DownloadListenerNotifier {
    public final Registry registry = new Registry();

    public static class Registry {
        public final Object lock = new Object();
        public final List listeners = new ArrayList();
    }
}
