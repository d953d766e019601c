/* Stand-in for Fetch2's FileSlice (one slice of a parallel download). */
package unnamed;

public class SliceInfo {
    public int downloadId;
    public int position;
    public long startBytes;
    public long endBytes;
    public long downloadedBytes;
}
