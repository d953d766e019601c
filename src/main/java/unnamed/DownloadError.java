package unnamed;

/** Why a download failed (Fetch2's Error). */
public enum DownloadError {
    NONE, UNKNOWN, NO_NETWORK_CONNECTION, REQUEST_NOT_SUCCESSFUL, ENQUEUE_NOT_SUCCESSFUL
}
