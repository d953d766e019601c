/* Stand-in for kotlinx.coroutines' "has copyable elements" fold operation under its shipped name, held in AppHelpers' library part: i is the operation. */
package unnamed;

public final class rv {
    public static final rv i = new rv();
}
