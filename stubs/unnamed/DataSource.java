/* Stand-in for androidx.datastore's DataStore (its data flow and its update), as FragmentDelegate's library part names it. */
package unnamed;

public interface DataSource {
    DataFlow getData();

    Object update(TransformBlock block, SuspendContinuation continuation);
}
