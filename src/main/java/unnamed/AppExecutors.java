package unnamed;

import java.util.concurrent.ExecutorService;

/** The app's background pool, under the name the start's branding work uses. */
public final class AppExecutors {
    public static final ExecutorService background = ExecutorHolder.executor;
}
