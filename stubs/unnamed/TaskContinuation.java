/* Stand-in for Play services' Continuation, implemented by the library parts of CallbackRouter and DispatchAction. */
package unnamed;

public interface TaskContinuation {
    Object then(PendingTask task);
}
