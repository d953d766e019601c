/* Stand-in for Google datatransport's PersistedEvent (a stored event with its row id and backend), as CallbackRouter's library part names it. */
package unnamed;

public final class StoredEvent {
    public final long id;
    public final ItemRef context;
    public final qf event;

    public StoredEvent(long id, ItemRef context, qf event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
