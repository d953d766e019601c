/* Stand-in for kotlinx.coroutines' CoroutineScope under its shipped name, held in AppHelpers' library part: c() is its context. */
package unnamed;

public interface r00 {
    j00 c();
}
