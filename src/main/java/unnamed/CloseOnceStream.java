/*
 * Wraps a sink as a filter stream whose close is gated by a closed flag kept on the owner task,
 * tested and set under the owner's lock, before the parent close and the release callback run.
 */
package unnamed;

public final class CloseOnceStream extends FilterStream {
    public final EpgSourceDeleteTask owner;
    public final Releasable onClose;

    public CloseOnceStream(EpgSourceDeleteTask owner, Sink sink, Releasable onClose) {
        super(sink);
        this.owner = owner;
        this.onClose = onClose;
    }

    // Only the first call closes the stream and releases the resource.
    @Override
    public final void close() {
        synchronized (this.owner.lock) {
            EpgSourceDeleteTask task = this.owner;
            if (task.closed) {
                return;
            }
            task.closed = true;
        }
        // The parent close and the release run outside the lock, so the lock is held only while
        // the flag is tested and set.
        super.close();
        this.onClose.release();
    }
}
