/* Stand-in for an HTTP image response as FeatureAdapter's library part reads it (response.body().byteStream()). */
package unnamed;

import java.io.InputStream;

public class ImageRequest {

    /** The response and its body. */
    public static class Response {
        public InputStream stream;

        public Response body() {
            return this;
        }

        public InputStream byteStream() {
            return stream;
        }
    }

    public Response response;
}
