/*
 * Weak reference to a listener that also holds its owner strongly, so the owner is still reachable
 * once the listener is collected and the reference is queued.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class OwnerWeakReference extends WeakReference<ListenerRef> {
    public final OwnerRef owner;

    public OwnerWeakReference(OwnerRef callbackWrapper, ListenerRef observer, ReferenceQueue<ListenerRef> referenceQueue) {
        super(observer, referenceQueue);
        this.owner = callbackWrapper;
    }
}
