/* Stand-in for Fetch2's DownloadBlockInfo (a slice's progress, passed to the delegate). */
package unnamed;

public class SliceProgress implements DownloadBlockInfo {
    public int downloadId;
    public int position;
    public long downloadedBytes;
    public long startBytes;
    public long endBytes;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setStartBytes(long startBytes) {
        this.startBytes = startBytes;
    }

    public void setEndBytes(long endBytes) {
        this.endBytes = endBytes;
    }
}
