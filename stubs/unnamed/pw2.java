/* Stand-in for kotlinx.coroutines' UndispatchedCoroutine under its shipped name, held in AppHelpers' library part: g its context, K() whether the thread context is to be restored. */
package unnamed;

public class pw2 {
    public final uz continuation;
    public final j00 g;

    public pw2(uz continuation, j00 g) {
        this.continuation = continuation;
        this.g = g;
    }

    public boolean K() {
        return true;
    }
}
