/* Stand-in for datatransport's SynchronizationGuard.CriticalSection, implemented by CallbackRouter's library part. */
package unnamed;

public interface CriticalSection {
    Object execute();
}
