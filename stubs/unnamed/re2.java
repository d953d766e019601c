/* Stand-in for kotlinx.coroutines' ThreadContextKt under its shipped name, held in AppHelpers' library part: P updates the thread context (f when nothing changed), K restores it. */
package unnamed;

public final class re2 {
    public static final Object f = new Object();

    public static Object P(j00 context, Object countOrElement) {
        return f;
    }

    public static void K(j00 context, Object oldState) {
    }
}
