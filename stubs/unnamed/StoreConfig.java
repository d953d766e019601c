/* Stand-in for Google datatransport's EventStoreConfig (how many events a batch loads, how old an event may get), as the library parts of CallbackRouter and PlayerCallbackHandler name it. */
package unnamed;

public class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig();
    public int loadBatchSize = 200;
    public long maxStorageSizeBytes = 10485760L;
    public int maxBlobByteSize = 81920;
    public long maxEventAge = 604800000L;
}
