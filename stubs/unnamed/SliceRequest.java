/* Stand-in for Fetch2's Downloader.ServerRequest (a ranged request for one slice). */
package unnamed;

/**
 * Fetch2's ServerRequest carries the byte range in its header map, not as fields like here.
 */
public class SliceRequest {
    public final int id;
    public final String url;
    public final String file;
    public final long rangeStart;
    public final Long rangeEnd;
    public final int segment;

    public SliceRequest(int id, String url, String file, long rangeStart, Long rangeEnd, int segment) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.segment = segment;
    }
}
