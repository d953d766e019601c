/* Stand-in for protobuf's ByteString (an immutable byte sequence), which LiteralByteString extends. */
package unnamed;

import java.io.Serializable;

public abstract class ByteString implements Iterable<Byte>, Serializable {
    protected int hash;

    public abstract byte byteAt(int index);

    public abstract int size();

    public abstract void copyTo(int length, byte[] target);

    /** The hash once computed, 0 before. */
    protected final int cachedHashCode() {
        return hash;
    }
}
