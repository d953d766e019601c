/* Stand-in for Fetch2's ListenerCoordinator main listener, handed to FetchDownloadObserver. */
package unnamed;

public interface MainDownloadListener extends DownloadListener {
}
