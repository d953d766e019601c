/* Stand-in for Play services' zzw (Task implementation: cancelled, failed or completed), as DispatchRunnable's library part names it. */
package unnamed;

public abstract class TaskState implements PendingTask {
    public volatile boolean canceled;
    public volatile boolean complete;
    public Object result;
    public Exception exception;

    public synchronized void cancel() {
        if (!complete) {
            complete = true;
            canceled = true;
        }
    }

    public synchronized void fail(Exception exception) {
        if (!complete) {
            complete = true;
            this.exception = exception;
        }
    }

    public synchronized void complete(Object result) {
        if (!complete) {
            complete = true;
            this.result = result;
        }
    }
}
