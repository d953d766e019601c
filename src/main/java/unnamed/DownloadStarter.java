package unnamed;

/**
 * Told the downloads in the queue when a new download is asked for (a list of Fetch2 downloads);
 * it starts the new download unless one of this app's downloads is still queued or running.
 */
public interface DownloadStarter {
    void onResult(Object downloads);
}
