/* Stand-in for Google datatransport's SynchronizationGuard.CriticalSection as DispatchAction's library part names it (storing one event). */
package unnamed;

public interface GuardedSection {
    Object storeEvent();
}
