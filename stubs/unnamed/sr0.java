/* Stand-in for kotlin's Function2 (a coroutine's suspend block) under its shipped name, held in AppHelpers' library part. */
package unnamed;

public interface sr0 {
}
