/* Stand-in for protobuf-lite's generated message (its serialized size and its writing), as FragmentDelegate's library part names it. */
package unnamed;

import java.io.IOException;

public interface NodeRef {
    int getSerializedSize(Object schema);

    void writeTo(OutputWriter output) throws IOException;
}
