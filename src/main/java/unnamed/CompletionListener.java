package unnamed;

/** Hears that a pending task has completed. */
public interface CompletionListener {
    void onComplete(PendingTask task);
}
