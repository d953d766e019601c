/*
 * Holds one public constant string, TAG, for the package.
 */
package unnamed;

public final class LogTags {
    public static final String TAG = "r20";
}
