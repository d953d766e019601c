package unnamed;

/** Receives the download manager's list of downloads. */
public interface DownloadsCallback {
    void onDownloadsLoaded(Object downloads);
}
