/* Stand-in for leanback's search callbacks (results ready, results changed), as FragmentDelegate's library part names them. */
package unnamed;

public interface EventSink {
    void notifyResultsReady();

    void onResultsChanged();
}
