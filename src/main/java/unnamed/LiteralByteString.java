/*
 * ByteString backed directly by a byte array, with the offset fixed at 0 so indexes map straight
 * onto the array. Equality runs cheap checks first: identity, type, size and emptiness. It hands
 * other ByteString kinds back to their own equals, rejects on two differing nonzero cached hashes,
 * and only then compares bytes pairwise.
 */
package unnamed;

import java.util.Iterator;

public class LiteralByteString extends ByteString {
    private static final long serialVersionUID = 1;
    /**
     * Held by reference, not copied, so later writes to the caller's array show through this
     * string.
     */
    protected final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        bytes.getClass();  // Throws if bytes is null
        this.bytes = bytes;
    }

    // ================================================================
    //  ByteString Interface methods
    // ================================================================

    public byte byteAtIndex(int index) {
        return bytes[index];
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString)) {
            return false;
        }

        ByteString otherString = (ByteString) other;
        if (size() != otherString.size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }

        if (!(other instanceof LiteralByteString)) {
            // For another ByteString kind, sizes are already known to match and the comparison is
            // delegated to that object's equals.
            return other.equals(this);
        }

        LiteralByteString otherAsLiteral = (LiteralByteString) other;

        // A cached hash of 0 on either side skips this shortcut; only two nonzero, different
        // values prove inequality, while 0 and 12 go on to the byte loop.
        int thisHash = cachedHashCode();
        int thatHash = otherAsLiteral.cachedHashCode();
        if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
            return false;
        }
        int size = size();
        if (size > otherAsLiteral.size()) {
            throw new IllegalArgumentException(
                    "Length too large: " + size + size());
        }
        if (size > otherAsLiteral.size()) {
            throw new IllegalArgumentException(
                    "Ran off end of other: " + 0 + ", " + size
                            + ", " + otherAsLiteral.size());
        }

        byte[] thisBytes = bytes;
        byte[] thatBytes = otherAsLiteral.bytes;
        // Both indexes advance together from their own getOffset values, which are 0 unless a
        // subclass overrides getOffset; the loop stops after size bytes.
        int end = getOffset() + size;
        for (int thisIndex = getOffset(),
             thatIndex = otherAsLiteral.getOffset();
             thisIndex < end; ++thisIndex, ++thatIndex) {
            if (thisBytes[thisIndex] != thatBytes[thatIndex]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Iterator<Byte> iterator() {
        return new ByteStringIterator(this);
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public void copyTo(int length, byte[] target) {
        // Copies the first length bytes of the array into target, starting at index 0 of both; a
        // length beyond either array makes System.arraycopy throw.
        System.arraycopy(bytes, 0, target, 0, length);
    }
}
