/* Stand-in for datastore's single-process DataStore (its data flow and its update of the stored data), as FragmentDelegate's library part names it. */
package unnamed;

public abstract class DataCollector {
    public DataFlow data;

    public abstract Object update(TransformWrapper transform, SuspendContinuation continuation);
}
