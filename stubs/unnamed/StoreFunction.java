/* Stand-in for datatransport SQLiteEventStore's Function (a step run on a database or a cursor), as DispatchAction's library part names it. */
package unnamed;

public interface StoreFunction {
    Object apply(Object input);
}
