/* Stand-in for Google datatransport's SynchronizationGuard (runs a critical section), as ActionRunnable's library part names it. */
package unnamed;

public interface EventStore {
    Object enqueue(GuardedSection section);
}
