/*
 * Endpoint with a string id that opens a StreamHandle and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ServiceEndpoint {
    String getId();

    StreamHandle openStream(final int first, final int second, final Object extra) throws IOException;
}
