/*
 * Signals that a write to a fixed byte array ran past its end, keeping the
 * IndexOutOfBoundsException as the cause.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {

    private static final long serialVersionUID = -6947486886997889499L;

    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    public OutOfSpaceException(final String explanationMessage, final IndexOutOfBoundsException cause) {
        // The explanation follows the fixed text and ": ", so "pos 5" gives a message ending in
        // "space.: pos 5".
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(explanationMessage), cause);
    }
}
