/* Stand-in for kotlinx.coroutines' CompletedExceptionally under its shipped name, held in AppHelpers' library part: a is the exception. */
package unnamed;

public class kw {
    public final Throwable a;
    public final boolean handled;

    public kw(Throwable a, boolean handled) {
        this.a = a;
        this.handled = handled;
    }
}
