/* Stand-in for kotlinx.coroutines' ThreadLocalEventLoop under its shipped name, held in AppHelpers' library part: a() is this thread's event loop. */
package unnamed;

public final class vs2 {
    private static final ThreadLocal<sh0> loops = ThreadLocal.withInitial(sh0::new);

    public static sh0 a() {
        return loops.get();
    }
}
