/* Stand-in for okio's ByteString as okhttp's Hpack writer writes it (its size, then its bytes), as FeatureAdapter's library part names it. */
package unnamed;

public class DelimitedWriter {
    public final byte[] data;

    public DelimitedWriter(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public void writeTo(BufferChain buffer) {
        buffer.bytes.write(data, 0, data.length);
    }
}
