/* Stand-in for Play services' Task as the library parts of the app's merged classes name it: a task still to complete (listeners for its success, failure or cancellation). */
package unnamed;

import java.util.concurrent.Executor;

public interface PendingTask {
    PendingTask addSuccessListener(Executor executor, Object listener);

    PendingTask addFailureListener(Executor executor, Object listener);

    PendingTask addCanceledListener(Executor executor, Object listener);
}
