/* Stand-in for kotlinx.coroutines' Job key under its shipped name, held in AppHelpers' library part: m is the key. */
package unnamed;

public final class yu0 {
    public static final yu0 m = new yu0();
}
