package unnamed;

/** One download for the download manager: the address to fetch and the file to write (Fetch2's Request). */
public final class DownloadRequest {

    public final String url;
    public final String file;
    public Priority priority = Priority.NORMAL;
    public NetworkType networkType = NetworkType.ALL;

    public DownloadRequest(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }
}
