/* Stand-in for datatransport's LogSourceMetrics (one log source's dropped-event counts), as DispatchAction's library part names it. */
package unnamed;

import java.util.List;

public final class SourceDropStats {
    public static int defaultCount;
    public final String logSource;
    public final List droppedEvents;

    public SourceDropStats(String logSource, List droppedEvents) {
        this.logSource = logSource;
        this.droppedEvents = droppedEvents;
    }
}
