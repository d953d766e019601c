/* Stand-in for kotlinx.coroutines' DispatchedContinuation under its shipped name, held in AppHelpers' library part: h the dispatcher, i the continuation, j the state, g the resume mode, k the thread-context count. */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class d80 implements uz, Runnable {
    public n00 h;
    public uz i;
    public Object j;
    public int g;
    public Object k;

    public abstract void c(Object state, CancellationException cause);

    public abstract void h(Throwable exception, Throwable cause);
}
