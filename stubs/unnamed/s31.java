/* Stand-in for kotlinx.coroutines' Job under its shipped name, held in AppHelpers' library part. */
package unnamed;

public interface s31 {
    boolean isActive();
}
