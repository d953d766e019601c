/* Stand-in for Google datatransport's ClientMetrics (the summary of dropped events), as PlayerCallbackHandler's library part names it. */
package unnamed;

import java.util.List;

public class droppedEventsSummary {
    public static final int DEFAULT_STATE = 0;
    public TimeWindow window;
    public List logSourceMetrics;
    public GlobalMetrics globalMetrics;
    public String appNamespace;

    public droppedEventsSummary() {
    }

    public droppedEventsSummary(TimeWindow window, List logSourceMetrics, GlobalMetrics globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
