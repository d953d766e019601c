/* Stand-in for kotlinx.coroutines' unboxState (an incomplete state's inner value) under its shipped name, held in AppHelpers' library part. */
package unnamed;

public final class b83 {
    public static Object U(Object state) {
        return state;
    }
}
