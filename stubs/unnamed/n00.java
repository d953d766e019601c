/* Stand-in for kotlinx.coroutines' CoroutineDispatcher (its dispatch check and dispatch) under its shipped name, held in AppHelpers' library part. */
package unnamed;

public interface n00 {
    boolean l0();

    void k0(j00 context, Runnable block);
}
