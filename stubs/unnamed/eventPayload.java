/* Stand-in for Google datatransport's BatchedLogRequest (the batch of events an upload sends), as PlayerCallbackHandler's library part names it. */
package unnamed;

public class eventPayload {
}
