/* Stand-in for datatransport's LogEventDropped (a count of dropped events and the reason), as DispatchAction's library part names it. */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class DroppedEventCount {
    public final long count;
    public final LogEventDropped.Reason reason;

    public DroppedEventCount(long count, LogEventDropped.Reason reason) {
        this.count = count;
        this.reason = reason;
    }
}
