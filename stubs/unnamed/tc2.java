/* Stand-in for kotlinx.coroutines' ScopeCoroutine under its shipped name, held in AppHelpers' library part. */
package unnamed;

public class tc2 {
    public final uz continuation;
    public final j00 context;

    public tc2(uz continuation, j00 context) {
        this.continuation = continuation;
        this.context = context;
    }
}
