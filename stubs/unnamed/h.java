/* Stand-in for kotlinx.coroutines' AbstractCoroutine under its shipped name, held in AppHelpers' library part: J starts it with a start mode, a receiver and a block. */
package unnamed;

public class h {
    public void J(int start, Object receiver, sr0 block) {
        throw new UnsupportedOperationException("suspend blocks are not run in this build");
    }
}
