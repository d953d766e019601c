/* Stand-in for Fetch2's Downloader.Response (whether it succeeded, and its body). */
package unnamed;

import java.io.InputStream;

public class SliceResponse {
    public boolean successful;
    public InputStream body;
}
