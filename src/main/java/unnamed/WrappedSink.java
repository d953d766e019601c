/*
 * Sink adapter with two modes fixed by the constructor. Kind 0 forwards each call to another Sink
 * between enter and exit on a TimeoutGuard, and splits writes into chunks. Kind 1 copies buffer
 * segments straight into an OutputStream and checks a TimeoutHolder before each segment. The two
 * fields swap roles by mode, so every method switches on kind before casting them.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class WrappedSink implements Sink {
    public final int kind;
    /**
     * Holds the TimeoutGuard in kind 0 and the OutputStream in kind 1.
     */
    public final Object timeoutOrStream;
    /**
     * Holds the wrapped Sink in kind 0 and the TimeoutHolder in kind 1.
     */
    public final Object delegate;

    public WrappedSink(TimeoutHolder timeoutHolder, OutputStream outputStream) {
        this.kind = 1;
        this.delegate = timeoutHolder;
        this.timeoutOrStream = outputStream;
    }

    @Override
    public void close() throws IOException {
        switch (this.kind) {
            case 0:
                TimeoutGuard timeoutGuard = (TimeoutGuard) this.timeoutOrStream;
                timeoutGuard.enter();
                try {
                    try {
                        ((Sink) this.delegate).close();
                    } catch (IOException e) {
                        // An IOException is swapped for the exception that exit(e) returns, and
                        // that is what the caller sees.
                        throw timeoutGuard.exit(e);
                    }
                } catch (Throwable th) {
                    // Any other throwable still ends the guard with exit(false) before it
                    // propagates.
                    timeoutGuard.exit(false);
                    throw th;
                }
                timeoutGuard.exit(true);
                return;
            default:
                ((OutputStream) this.timeoutOrStream).close();
                return;
        }
    }

    @Override
    public void flush() throws IOException {
        switch (this.kind) {
            case 0:
                TimeoutGuard timeoutGuard = (TimeoutGuard) this.timeoutOrStream;
                timeoutGuard.enter();
                try {
                    try {
                        ((Sink) this.delegate).flush();
                    } catch (IOException e) {
                        throw timeoutGuard.exit(e);
                    }
                } catch (Throwable th) {
                    timeoutGuard.exit(false);
                    throw th;
                }
                timeoutGuard.exit(true);
                return;
            default:
                ((OutputStream) this.timeoutOrStream).flush();
                return;
        }
    }

    @Override
    public TimeoutHolder timeout() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the guard itself as its timeout; kind 1 reports the TimeoutHolder
                // it was given.
                return (TimeoutGuard) this.timeoutOrStream;
            default:
                return (TimeoutHolder) this.delegate;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder("AsyncTimeout.sink(");
                stringBuilder.append((Sink) this.delegate);
                stringBuilder.append(")");
                return stringBuilder.toString();
            default:
                stringBuilder = new StringBuilder("sink(");
                stringBuilder.append((OutputStream) this.timeoutOrStream);
                stringBuilder.append(")");
                return stringBuilder.toString();
        }
    }

    @Override
    public void write(BufferChain source, long byteCount) throws IOException {
        BufferSegment segment;
        switch (this.kind) {
            case 0:
                long j;
                TimeoutGuard timeoutGuard = (TimeoutGuard) this.timeoutOrStream;
                // Checks byteCount against the buffer's size before anything is written.
                ArgChecks.checkOffsetAndCount(source.size, 0, byteCount);
                while (byteCount > 0) {
                    j = 0;
                    segment = source.head;
                    // Writes are split into chunks of about 64 KiB
                    while (j < 65536) {
                        // Whole segments are summed until 65536 is reached or byteCount is
                        // covered. With 8192-byte segments and 100000 bytes, the chunks are 65536
                        // and 34464; segments of 60000 and 8000 give one 68000 chunk.
                        j += (long) (segment.limit - segment.pos);
                        if (j >= byteCount) {
                            j = byteCount;
                            break;
                        }
                        segment = segment.next;
                    }
                    // Each chunk gets its own enter and exit, so the timeout applies per chunk
                    // rather than to the whole write.
                    timeoutGuard.enter();
                    try {
                        try {
                            ((Sink) this.delegate).write(source, j);
                        } catch (IOException e) {
                            throw timeoutGuard.exit(e);
                        }
                    } catch (Throwable th) {
                        timeoutGuard.exit(false);
                        throw th;
                    }
                    byteCount -= j;
                    timeoutGuard.exit(true);
                }
                return;
            default:
                ArgChecks.checkOffsetAndCount(source.size, 0, byteCount);
                while (byteCount > 0) {
                    ((TimeoutHolder) this.delegate).throwIfReached();
                    segment = source.head;
                    // Writes at most the head segment's readable bytes: 10000 bytes over an
                    // 8192-byte head write 8192, then 1808 from the next segment.
                    int min = (int) Math.min(byteCount, ((long) (segment.limit - segment.pos)));
                    ((OutputStream) this.timeoutOrStream).write(segment.data, segment.pos, min);
                    segment.pos += min;
                    long j2 = (long) min;
                    byteCount -= j2;
                    source.size -= j2;
                    if (segment.pos == segment.limit) {
                        // A fully read segment is popped from the chain and handed to
                        // FontProviderLoader.recycle; a partly read one stays at the head.
                        source.head = segment.pop();
                        FontProviderLoader.recycle(segment);
                    }
                }
                return;
        }
    }

    public WrappedSink(TimeoutGuard timeoutGuard, Sink sink) {
        this.kind = 0;
        this.timeoutOrStream = timeoutGuard;
        this.delegate = sink;
    }
}
