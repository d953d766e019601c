/* Stand-in for kotlinx.coroutines' CancellableContinuation (cancel or resume the waiting coroutine), as SubtitleHolder's library part names it. */
package unnamed;

public interface SuspendedContinuation {
    boolean cancel(Throwable cause);

    void resumeWith(Object result);
}
