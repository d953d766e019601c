package unnamed;

import java.util.Iterator;

public class LiteralByteString2 extends ByteSequenceBase {

    private static final long serialVersionUID = 1L;
    protected final byte[] bytes;

    /**
     * Creates an instance wrapping the given {@code bytes} array without copying.
     *
     * @param bytes array to wrap
     */
    public LiteralByteString2(byte[] bytes) {
        // Throws NullPointerException for a null array before the field is set.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    /**
     * Returns a {@link java.util.Iterator} which iterates over all bytes of the {@code ByteString}.
     */
    @Override
    public final Iterator iterator() {
        return new ByteStringIterator(this);
    }

    /**
     * This method returns the number of bytes stored in this instance.
     *
     * @return size of the sequence
     */
    @Override
    public int size() {
        return bytes.length;
    }

    /**
     * This method returns the offset of the first byte in the bytes array.
     *
     * @return The offset of the first byte of this ByteString.
     */
    public int getOffset() {
        // equals indexes both arrays through getOffset, so a subclass that overrides this compares
        // from its own start.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Different sizes are unequal before any byte is read.
        if (!(other instanceof ByteSequenceBase) || size() != ((ByteSequenceBase) other).size()) {
            return false;
        }
        // Two empty sequences are equal whatever their concrete types.
        if (size() == 0) {
            return true;
        }
        if (other instanceof LiteralByteString2) {
            LiteralByteString2 lbsOther = (LiteralByteString2) other;
            // A zero hash is treated as unknown. Only two nonzero hashes that differ end the
            // comparison early.
            int thisHash = peekCachedHash();
            int thatHash = lbsOther.peekCachedHash();
            if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
                return false;
            }
            int length = size();
            if (length > lbsOther.size()) {
                throw new IllegalArgumentException("Length too large: " + length + size());
            }
            if (length > lbsOther.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + length + ", " + lbsOther.size());
            }
            byte[] thisBytes = bytes;
            byte[] otherBytes = lbsOther.bytes;
            int thisLimit = getOffset() + length;
            for (int thisIndex = getOffset(), otherIndex = lbsOther.getOffset(); thisIndex < thisLimit; ++thisIndex, ++otherIndex) {
                if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
                    return false;
                }
            }
            return true;
        }
        // Other ByteSequenceBase types decide equality through their own equals.
        return other.equals(this);
    }
}
