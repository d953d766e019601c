/* Stand-in for kotlin's createFailure (a failed Result) under its shipped name, held in AppHelpers' library part. */
package unnamed;

public final class av1 {
    public static Object g(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
