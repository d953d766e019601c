/* Stand-in for datatransport's TimeWindow (start and end of a metrics period, in ms), as DispatchAction's library part names it. */
package unnamed;

public final class TimeWindow {
    public final long startMs;
    public final long endMs;

    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
