/* Stand-in for Fetch2's FetchException (a failure with a message and a code). */
package unnamed;

public class SliceDownloadException extends Exception {
    public final int code;

    public SliceDownloadException(String message, int code) {
        super(message);
        this.code = code;
    }
}
