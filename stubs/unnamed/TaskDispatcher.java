/* Stand-in for kotlinx.coroutines' CoroutineDispatcher (whether to dispatch, and dispatching a block). */
package unnamed;

public interface TaskDispatcher {
    boolean isDispatchNeeded();

    void dispatch(Object context, Runnable block);
}
