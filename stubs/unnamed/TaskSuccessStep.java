/* Stand-in for Play services' SuccessContinuation (a task step run on success), implemented by PlayerCallbackHandler's library part. */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskSuccessStep {
    Task then(Object result);
}
