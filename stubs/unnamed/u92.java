/* Stand-in for kotlin's Result.exceptionOrNull under its shipped name, held in AppHelpers' library part. */
package unnamed;

public final class u92 {
    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
