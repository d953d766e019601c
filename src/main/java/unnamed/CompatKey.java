/*
 * Wraps a key built from sid, custom_sid and network in a delegate chosen by platform level, with
 * API 28 and up using its own implementation plus a check, and hands equality and hashing to that
 * delegate.
 */
package unnamed;

import android.os.Build;

public final class CompatKey {
    public CompatKeyImpl delegate;

    public CompatKey(String sid, int custom_sid, int network) {
        if (Build.VERSION.SDK_INT >= 28) {
            delegate = new CompatKeyImplApi28(sid, custom_sid, network);
            Api28Checks.verify(custom_sid, network, sid);
        } else {
            delegate = new CompatKeyImpl(sid, custom_sid, network);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompatKey)) {
            return false;
        }
        return delegate.equals(((CompatKey) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    public CompatKey() {}
}
