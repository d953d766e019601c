package unnamed;

/** A download waiting for FeatureAdapter's check of the running downloads: who asked for it and its request. */
public final class PendingDownload {

    public DownloadHelper helper;
    public DownloadRequest request;
}
