package unnamed;

/** The state of a download (Fetch2's Status, in its order). */
public enum DownloadStatus {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED
}
