/* Stand-in for Google datatransport's ClientHealthMetricsStore (counts of dropped events), as PlayerCallbackHandler's library part names it. */
package unnamed;

public interface MetricsStore {
}
