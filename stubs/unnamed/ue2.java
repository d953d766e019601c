/* Stand-in for kotlinx.coroutines' context helpers under their shipped name, held in AppHelpers' library part: o joins two contexts, Y makes the undispatched completion of a continuation. */
package unnamed;

public abstract class ue2 {
    public static j00 o(j00 context, j00 added, boolean isNewCoroutine) {
        return context.R(added);
    }

    public static pw2 Y(uz continuation, j00 context, Object oldValue) {
        return new pw2(continuation, context);
    }
}
