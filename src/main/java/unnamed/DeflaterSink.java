/*
 * Compresses written bytes with a java.util.zip Deflater and puts the output into a buffered sink
 * wrapped around a SegmentBuffer. write() feeds the Deflater one source segment at a time and
 * drains each through deflate(), which appends output straight into the buffer's segments and
 * emits full ones downstream. flush() forces a sync flush before flushing the sink. close()
 * finishes the stream, ends the Deflater and closes the sink, in that order.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.zip.Deflater;

public final class DeflaterSink implements DataSink {

    public final BufferedSinkWrapper sink;

    public final Deflater deflater;

    public boolean closed;

    public DeflaterSink(SegmentBuffer buffer, Deflater deflater) {
        BufferedSinkWrapper bufferedSink = BufferFactory.buffer(buffer);
        this.sink = bufferedSink;
        this.deflater = deflater;
    }

    public final void deflate(boolean syncFlush) {
        BufferSegment segment;
        SegmentBuffer buffer = this.sink.buffer;
        while (true) {
            segment = buffer.writableSegment(1);
            // Flag 2 is Deflater.SYNC_FLUSH, which forces out all pending input. Output goes into
            // the bytes from the segment's limit up to 8192.
            int deflate = syncFlush ? this.deflater.deflate(segment.data, segment.limit, 8192 - segment.limit, 2) : this.deflater.deflate(segment.data, segment.limit, 8192 - segment.limit);
            if (deflate > 0) {
                segment.limit += deflate;
                buffer.size += (long) deflate;
                this.sink.emitCompleteSegments();
            } else if (this.deflater.needsInput()) {
                break;
            }
        }
        // An output segment that stayed empty is unlinked and recycled rather than left in the
        // buffer.
        if (segment.pos == segment.limit) {
            buffer.head = segment.pop();
            SegmentRecycler.recycle(segment);
        }
    }

    @Override
    public final void write(SegmentBuffer source, long j) {
        ArgChecks.checkOffsetAndCount(source.size, 0, j);
        while (j > 0) {
            BufferSegment segment = source.head;
            // Takes at most one segment's readable bytes per pass. For example, j=10000 with 8192
            // readable in the head gives 8192 now and 1808 on the next pass.
            int min = (int) Math.min(j, (long) (segment.limit - segment.pos));
            this.deflater.setInput(segment.data, segment.pos, min);
            deflate(false);
            long count = (long) min;
            source.size -= count;
            int i = segment.pos + min;
            segment.pos = i;
            if (i == segment.limit) {
                source.head = segment.pop();
                SegmentRecycler.recycle(segment);
            }
            j -= count;
        }
    }

    @Override
    public final void flush() {
        // The sync flush makes every byte written so far decodable downstream before the sink
        // itself is flushed.
        deflate(true);
        this.sink.flush();
    }

    @Override
    public final TimeoutHolder timeout() {
        return this.sink.sink.timeout();
    }

    @Override
    public final void close() {
        // Every step is tried even if an earlier one throws. Only the first throwable is rethrown,
        // after closed is set, so a second close() does nothing.
        if (!this.closed) {
            Throwable th = null;
            try {
                this.deflater.finish();
                deflate(false);
            } catch (Throwable th2) {
                th = th2;
            }
            try {
                this.deflater.end();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                }
            }
            try {
                this.sink.close();
            } catch (Throwable th4) {
                if (th == null) {
                    th = th4;
                }
            }
            this.closed = true;
            if (th != null) {
                Charset charset = ArgChecks.DEFAULT_CHARSET;
                throw sneakyThrow(th);
            }
        }
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.sink + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
