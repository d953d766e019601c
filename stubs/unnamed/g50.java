/* Stand-in for kotlinx.coroutines' CoroutineDispatcher under its shipped name, held in AppHelpers' library part. */
package unnamed;

public abstract class g50 implements j00 {
}
