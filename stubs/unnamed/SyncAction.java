/* Stand-in for datatransport's WorkInitializer step, implemented by CallbackRouter's library part. */
package unnamed;

public interface SyncAction {
}
