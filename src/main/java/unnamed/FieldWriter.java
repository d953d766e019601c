package unnamed;

import java.io.Closeable;

/** Writes typed values to numbered slots. */
public interface FieldWriter extends Closeable {
    /** Writes a long value at the given index. */
    void writeLong(int id,
                   long v);

    /** Writes a byte array at the given index. */
    void writeBytes(int id,
                    byte[] v);

    /** Writes a null at the given index. */
    void writeNull(int id);

    /** Writes a string value at the given index. */
    void writeString(int id,
                     String v);

    /** Writes a double value at the given index. */
    void writeDouble(int id,
                     double v);
}
