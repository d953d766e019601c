/* Stand-in for Play services' Task as the library parts of the app's merged classes name it: a task still to complete. */
package unnamed;

public interface PendingTask {
}
