/* Stand-in for kotlin's EmptyCoroutineContext under its shipped name, held in AppHelpers' library part: c is the empty context. */
package unnamed;

public final class le0 implements j00 {
    public static final le0 c = new le0();

    @Override
    public Object V(Object key) {
        return null;
    }

    @Override
    public j00 R(j00 context) {
        return context;
    }

    @Override
    public Object G(Object initial, Object operation) {
        return initial;
    }
}
