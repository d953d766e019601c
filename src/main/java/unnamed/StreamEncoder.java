/*
 * Implements many small callback interfaces, most with fixed answers, plus a few working helpers.
 * encode copies a stream into a buffered output through a pooled buffer. acquireSlot joins a
 * request target to a matching pool slot. createLine builds a one-segment path, and
 * createSignature obtains a Signature instance.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayDeque;

public class StreamEncoder implements DataEncoder, SignatureProvider, FlagHolder, Releasable, EventSink, UpdateCallback, DrawCallback, Interruptible {
    public static StreamEncoder primary;
    public static StreamEncoder secondary;
    public final int mode;

    public StreamEncoder(int mode) {
        this.mode = mode;
    }

    public StreamEncoder(int mode, Object object) {
        this.mode = mode;
    }

    // Copies the whole input stream to the output through a pooled buffer.
    @Override
    public boolean encode(Object object, BufferedOutputStream bufferedOutputStream) {
        // The object must be an InputStream, or a ClassCastException is thrown before a buffer is
        // taken. The input stream is left open for the caller.
        InputStream inputStream = (InputStream) object;
        byte[] buffer = BufferPool.shared.obtain();
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            // A read or write error stops the copy and returns false; bytes already written stay
            // in the output.
            Log.isLoggable("StreamEncoder", 3);
            return false;
        } finally {
            // The buffer goes back to the pool on success and on failure alike.
            BufferPool.shared.recycle(buffer);
        }
    }

    // Returns the first slot that still has room and matches the key, registering the target on it.
    public static PoolSlot acquireSlot(RequestPool requestPool, CacheKey cacheKey, RequestTarget requestTarget) {
        for (PoolSlot slot : (ArrayDeque<PoolSlot>) requestPool.slots) {
            // Slots are checked in deque order. The first one with room (waiters below capacity),
            // an equal key and not retired wins. The target is held weakly, and null means no slot
            // qualified.
            if (slot.waiters.size() < slot.capacity && cacheKey.equals(slot.config.key) && !slot.retired) {
                slot.waiters.add(new WeakReference(requestTarget));
                return slot;
            }
        }
        return null;
    }

    public float getScale(float f, float f2) {
        return 1.0F;
    }

    public static Path createLine(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    public void resetCounter() {
        int mode = this.mode;
    }

    @Override
    public boolean onDraw(Canvas canvas) {
        return true;
    }

    @Override
    public Object createSignature(String string, Provider provider) throws NoSuchAlgorithmException {
        // A null provider lets the platform pick the first installed provider supporting the
        // algorithm. An unknown algorithm throws NoSuchAlgorithmException to the caller.
        return provider == null ? Signature.getInstance(string) : Signature.getInstance(string, provider);
    }

    @Override
    public boolean isInterrupted() {
        // Every mode answers false.
        switch (this.mode) {
            case 2:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onEvent(int n, Object object) {
    }

    @Override
    public void onIdle() {
    }

    public boolean isEmptyText(CharSequence charSequence) {
        return false;
    }

    @Override
    public FlagHolder withFlag(boolean flag) {
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getId() {
        return "";
    }

    private final void initState() {
    }

    private final void releaseState() {
    }

    private final void flushState() {
    }

    private final void clearState() {
    }

    @Override
    public void checkCode(int code) {
        // throw null raises a NullPointerException, so a zero code fails and any other code
        // returns normally.
        if (code == 0) {
            throw null;
        }
    }
}
