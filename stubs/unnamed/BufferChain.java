/* Stand-in for okio's Buffer (bytes written in order), as FeatureAdapter's library part (okhttp's Hpack writer) names it. */
package unnamed;

import java.io.ByteArrayOutputStream;

public class BufferChain {
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeByte(int b) {
        bytes.write(b);
    }
}
