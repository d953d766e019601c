/* Stand-in for Google datatransport's Uploader (its event store and dropped-event counts), as the library parts of PlayerCallbackHandler and CallbackRouter name it. */
package unnamed;

public class StreamSyncJob {
    public ItemModel eventStore;
    public MetricsStore dropCounter;
}
