/* Stand-in for the task completion listener of SubtitleHolder's library part (a coroutine awaiting a task). */
package unnamed;

public interface CompleteListener {
    void onComplete(AsyncTaskResult task);
}
