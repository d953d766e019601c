/* Stand-in for kotlin's CoroutineSingletons under its shipped name, held in AppHelpers' library part. */
package unnamed;

public enum s00 {
    COROUTINE_SUSPENDED
}
