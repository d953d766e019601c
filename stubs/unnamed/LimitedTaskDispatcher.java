/* Stand-in for kotlinx.coroutines' LimitedDispatcher (a queue of tasks run on a base dispatcher). */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LimitedTaskDispatcher {
    public TaskDispatcher baseDispatcher;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public Runnable pollTask() {
        return queue.poll();
    }

    /** kotlinx.coroutines' handleCoroutineException: the thread's uncaught-exception handler takes it. */
    public static void handleException(Object context, Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
