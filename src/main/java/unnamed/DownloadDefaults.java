/*
 * Holds one shared constant: NO_ERROR, meaning no error occurred.
 */
package unnamed;

/** Fetch2's default values. */
public final class DownloadDefaults {
    public static final DownloadError NO_ERROR = DownloadError.NONE;

    private DownloadDefaults() {
    }
}
