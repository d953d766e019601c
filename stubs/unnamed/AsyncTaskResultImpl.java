/* Stand-in for Play services' Task implementation (whether it was cancelled), as SubtitleHolder's library part names it. */
package unnamed;

public abstract class AsyncTaskResultImpl implements AsyncTaskResult {
    public volatile boolean cancelled;
}
