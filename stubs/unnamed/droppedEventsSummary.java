/* Stand-in for Google datatransport's ClientMetrics (the summary of dropped events), as PlayerCallbackHandler's library part names it. */
package unnamed;

public class droppedEventsSummary {
    public static final int DEFAULT_STATE = 0;
}
