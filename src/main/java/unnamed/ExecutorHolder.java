package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background executor for loads that must not run on the main thread. */
public final class ExecutorHolder {
    public static final Executor executor = Executors.newCachedThreadPool();
}
