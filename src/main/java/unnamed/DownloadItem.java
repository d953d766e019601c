package unnamed;

/** One download the download manager knows of (Fetch2's Download). */
public interface DownloadItem {
    int getId();

    String getNamespace();

    String getUrl();

    /** The file the download writes to. */
    String getFile();

    DownloadStatus getStatus();

    DownloadError getError();

    /** Percent done, or -1 while the size is unknown. */
    int getProgress();
}
