/* Stand-in for kotlin's EmptyCoroutineContext. */
package unnamed;

public final class EmptyTaskContext {
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();
}
