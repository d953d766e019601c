package unnamed;

/** The player engine's events: prepared, buffering, video size, completion, stop, errors and log lines. */
public interface LoadingController {
    void showMessage(String message);

    void onBufferingChanged(boolean buffering);

    void onStopped();

    void onCompletion();

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    void onLog(String line);
}
