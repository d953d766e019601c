/* Stand-in for datatransport's SQLiteEventStore.Function, implemented by CallbackRouter's library part. */
package unnamed;

public interface DatabaseFunction {
    Object apply(Object input);
}
