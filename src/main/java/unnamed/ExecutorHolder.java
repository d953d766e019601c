package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor for loads that must not run on the main thread. */
public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
