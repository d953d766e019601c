/* Stand-in for kotlinx.coroutines' startUndispatchedOrReturn under its shipped name, held in AppHelpers' library part. */
package unnamed;

public abstract class ra2 {
    public static Object S(Object coroutine, Object receiver, sr0 block) {
        throw new UnsupportedOperationException("suspend blocks are not run in this build");
    }
}
