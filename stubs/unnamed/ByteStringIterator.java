/* Stand-in for protobuf's ByteString iterator: the bytes of a ByteString in order. */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteStringIterator implements Iterator<Byte> {
    private final ByteString bytes;
    private int position;

    public ByteStringIterator(ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean hasNext() {
        return position < bytes.size();
    }

    @Override
    public Byte next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return bytes.byteAt(position++);
    }
}
