/* Stand-in for kotlin's ContinuationInterceptor key under its shipped name, held in AppHelpers' library part: h is the key. */
package unnamed;

public final class id0 {
    public static final id0 h = new id0();
}
