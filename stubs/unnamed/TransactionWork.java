/* Stand-in for Google datatransport's SQLiteEventStore.Function (work run inside a database transaction), implemented by PlayerCallbackHandler's library part. */
package unnamed;

public interface TransactionWork {
    Object execute2();
}
