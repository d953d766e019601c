/* Stand-in for leanback's search rows listener, implemented by SubtitleHolder's library part. */
package unnamed;

public interface SearchRowsListener {
    void onLoadStart();
}
