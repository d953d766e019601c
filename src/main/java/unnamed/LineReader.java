/*
 * Reads newline-terminated lines from a file stream through an 8 KiB buffer, locking on the stream
 * for each read and for close. Only Encodings.defaultCharset is accepted. A line is returned
 * without its line feed, and a carriage return right before it is dropped when both sit in the
 * same buffer fill. Reaching end of stream before a line feed throws EOFException, so a final line
 * without a line feed is never returned. Closing sets the buffer to null, which later calls treat
 * as the closed mark.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class LineReader
        implements Closeable {
    public final Charset charset;

    public byte[] buffer;

    public int bufferPos;

    public int bufferLimit;
    public final FileInputStream stream;

    public LineReader(FileInputStream in, Charset charset) {
        // A null charset is rejected, and any charset other than the default one throws
        // IllegalArgumentException.
        if (charset == null) {
            throw new NullPointerException();
        }
        if (!charset.equals(Encodings.defaultCharset)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public void close()
            throws IOException {
        synchronized (this.stream) {
            // The null check makes a second close a no-op.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public String readLine()
            throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            int i;
            // When the buffer is used up, it is refilled; end of stream at the start of a line
            // throws EOFException rather than returning null.
            if (this.bufferPos >= this.bufferLimit) {
                i = this.stream.read(this.buffer, 0, this.buffer.length);
                if (i == -1) {
                    throw new EOFException();
                }
                this.bufferPos = 0;
                this.bufferLimit = i;
            }
            for (i = this.bufferPos; i != this.bufferLimit; i++) {
                if (this.buffer[i] == 10) {
                    int gap;
                    // Example: bytes "ab\r\n" at positions 0 to 3 give i = 3 and gap = 2, so "ab"
                    // is returned and bufferPos moves to 4.
                    if ((i != this.bufferPos) && (this.buffer[(i - 1)] == 13)) {
                        gap = i - 1;
                    } else {
                        gap = i;
                    }
                    String res = new String(this.buffer, this.bufferPos, gap - this.bufferPos, this.charset.name());
                    this.bufferPos = (i + 1);
                    return res;
                }
            }
            // No line feed in this fill, so the bytes so far are gathered in a growing buffer
            // sized for the remainder plus 80 before each refill.
            ByteChunkBuffer out =
                    new ByteChunkBuffer(this, this.bufferLimit - this.bufferPos + 80);
            while (true) {
                out.write(this.buffer, this.bufferPos, this.bufferLimit - this.bufferPos);
                // Setting bufferLimit to -1 before reading marks the copied bytes as consumed, so
                // if the read throws, the next call refills instead of copying them again.
                this.bufferLimit = -1;
                int read = this.stream.read(this.buffer, 0, this.buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.bufferPos = 0;
                this.bufferLimit = read;
                for (int pos = this.bufferPos; pos != this.bufferLimit; pos++) {
                    if (this.buffer[pos] == 10) {
                        if (pos != this.bufferPos) {
                            out.write(this.buffer, this.bufferPos, pos - this.bufferPos);
                        }
                        this.bufferPos = (pos + 1);
                        return out.toString();
                    }
                }
            }
        }
    }
}
