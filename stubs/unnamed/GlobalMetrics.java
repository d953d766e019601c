/* Stand-in for datatransport's GlobalMetrics (the store's storage metrics), as DispatchAction's library part names it. */
package unnamed;

public final class GlobalMetrics {
    public final StorageMetrics storageMetrics;

    public GlobalMetrics(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
