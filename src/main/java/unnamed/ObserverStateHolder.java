/*
 * Tracks whether an observer is active and reports each change of that flag to the shared
 * lifecycle object as plus or minus one. lastState starts at -1, and subclasses supply readiness
 * and may react to state changes and events.
 */
package unnamed;

public abstract class ObserverStateHolder {
    public boolean active;
    public final androidx.lifecycle.b lifecycle;
    public int lastState;
    public final DataObserver owner;

    public ObserverStateHolder(final androidx.lifecycle.b lifecycle, final DataObserver owner) {
        this.lifecycle = lifecycle;
        this.lastState = -1;
        this.owner = owner;
    }

    public final void setActive(final boolean b) {
        // A call with the current value returns at once, so repeated calls never shift field c
        // twice.
        if (b == this.active) {
            return;
        }
        this.active = b;
        final int n = b ? 1 : -1;
        final androidx.lifecycle.b lifecycle = this.lifecycle;
        int count = lifecycle.c;
        lifecycle.c = n + count;
        if (!lifecycle.d) {
            lifecycle.d = true;
            // repeat until the active count no longer changes
            while (true) {
                int current;
                try {
                    current = lifecycle.c;
                } catch (final Throwable e) {
                    lifecycle.d = false;
                    throw e;
                }
                if (count == current) {
                    lifecycle.d = false;
                    break;
                }
                count = current;
            }
        }
        // Only a switch to active calls lifecycle.c(this).
        if (this.active) {
            lifecycle.c(this);
        }
    }

    public void onStateChanged() {
    }

    public boolean onEvent(final LifecycleSource source) {
        return false;
    }

    public abstract boolean isReady();
}
