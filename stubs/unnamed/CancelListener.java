/* Stand-in for a library cancel listener, implemented by SubtitleHolder's library part. */
package unnamed;

public interface CancelListener {
    void onCancel();
}
