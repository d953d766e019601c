/* Stand-in for Fetch2's DownloadBlock (one slice of a download), as FetchDownloadObserver passes it on. */
package unnamed;

public interface DownloadBlockInfo {
}
