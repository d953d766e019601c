/* Stand-in for Play services' Continuation (a step run when a task ends), implemented by PlayerCallbackHandler's library part. */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskContinuationStep {
    Object then(Task task);
}
