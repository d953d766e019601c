/*
 * Callback for a load's start, completion, or failure with a message.
 */
package unnamed;

public interface LoadCallback {
    void onLoadStart();

    void onLoadComplete();

    void onLoadFailed(String message);
}
