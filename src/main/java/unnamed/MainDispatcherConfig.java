/*
 * Static setup that fixes MAIN_DELAY_DISABLED at 0 and chooses dispatcher classes by the
 * "kotlinx.coroutines.main.delay" system property. A SecurityException while reading it counts as
 * unset.
 */
package unnamed;

// Kotlinx Coroutines
public abstract class MainDispatcherConfig {
    public static final int MAIN_DELAY_DISABLED;

    // The static reads below force the dispatcher classes to initialize.
    static {
        MAIN_DELAY_DISABLED = 0;
        int threadConfig = ThreadConfig.VALUE;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        // An unset or non-"true" value takes the DefaultDispatcher path. Otherwise the holder and
        // source are read, with DefaultDispatcher again when no source exists.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            DefaultDispatcher fallback = DefaultDispatcher.INSTANCE;
        } else {
            CoroutineContextHolder dispatcher = DispatcherHolder.DISPATCHER;
            DispatcherEntry source = DispatcherSource.SOURCE;
            DispatcherEntry next = source != null ? source.next : null;
            if (source == null) {
                DefaultDispatcher fallback = DefaultDispatcher.INSTANCE;
            }
        }
    }
}
