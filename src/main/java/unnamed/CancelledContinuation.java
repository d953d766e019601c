/*
 * Carries the error for a cancelled continuation: a null cause is replaced with a
 * CancellationException naming the continuation, and the handled flag is passed on unchanged.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedWithError {

    /**
     * Updater for _resumed; that field must stay a volatile int with this exact name, or
     * newUpdater fails when the class loads.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");
            
    private volatile int _resumed = 0;

    public CancelledContinuation(ContinuationHandle continuation, Throwable cause, boolean handled) {
        super((cause != null) ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
