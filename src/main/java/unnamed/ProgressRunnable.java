package unnamed;

import android.util.Log;

/** Tells, on the main thread, how many bytes of an EPG download (kind 1) or import (kind 2) are done so far. */
public final class ProgressRunnable implements Runnable {

    public final Object callback;
    public final long bytes;
    public final int kind;

    public ProgressRunnable(Object callback, long bytes, int kind) {
        this.callback = callback;
        this.bytes = bytes;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("EpgSourceManager", (kind == 1 ? "downloaded " : "imported ") + (bytes / 1_048_576L) + " MB");
    }
}
