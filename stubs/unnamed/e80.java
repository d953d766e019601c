/* Stand-in for kotlinx.coroutines' DispatchedCoroutine under its shipped name, held in AppHelpers' library part: i the suspend/resume decision, r() its state. */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class e80 {
    public static final AtomicIntegerFieldUpdater<e80> i = AtomicIntegerFieldUpdater.newUpdater(e80.class, "decision");
    public volatile int decision;
    public volatile Object state;
    public final uz continuation;
    public final j00 context;

    public e80(uz continuation, j00 context) {
        this.continuation = continuation;
        this.context = context;
    }

    public Object r() {
        return state;
    }
}
