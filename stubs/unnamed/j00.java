/* Stand-in for kotlin's CoroutineContext under its shipped name, held in AppHelpers' library part: V gets the element of a key, R adds a context, G folds the elements. */
package unnamed;

public interface j00 {
    Object V(Object key);

    j00 R(j00 context);

    Object G(Object initial, Object operation);
}
