/* Stand-in for Google datatransport's DefaultScheduler (routes an event to its transport backend's queue). */
package unnamed;

import java.util.logging.Logger;

public class EventRouter {

    public static final Logger log = Logger.getLogger(EventRouter.class.getName());

    /** The transport backends by name. */
    public BackendRegistry backends;

    /** The event store the encoded events are queued in. */
    public Object queue;

    /** The work scheduler that uploads a backend's events. */
    public WorkScheduler workScheduler;

    /** Stand-in for datatransport's WorkScheduler: schedules an upload for a backend. */
    public interface WorkScheduler {
        void schedule(ItemRef context, int attemptNumber, boolean force);
    }
}
