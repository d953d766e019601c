/* Stand-in for a library's run guard (a task gate released after the guarded run). */
package unnamed;

public class RunGuard {

    /** Marks the guarded run as finished. */
    public void release() {
    }
}
