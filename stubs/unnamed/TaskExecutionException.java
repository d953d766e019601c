/* Stand-in for Play services' RuntimeExecutionException (a task's failure wrapped by a continuation). */
package unnamed;

public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
