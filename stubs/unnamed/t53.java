/* Stand-in for kotlinx.coroutines' startCoroutineCancellable under its shipped name, held in AppHelpers' library part. */
package unnamed;

public abstract class t53 {
    public static void a0(sr0 block, Object receiver, Object completion) {
        throw new UnsupportedOperationException("suspend blocks are not run in this build");
    }
}
