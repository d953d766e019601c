/* Stand-in for leanback's search results listener, implemented by SubtitleHolder's library part. */
package unnamed;

public interface SearchResultsListener {
    void onResultsChanged();
}
