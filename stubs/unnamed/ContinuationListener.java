/* Stand-in for Play services' continueWith/continueWithTask completion listeners (zzc/zze: the continuation and the task it completes). */
package unnamed;

public abstract class ContinuationListener {
    public TaskContinuation callback;
    public TaskState outcomeTask;

    public void onFailure(Exception exception) {
        outcomeTask.fail(exception);
    }
}
