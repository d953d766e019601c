/*
 * Both helpers accept null: it counts as blank and trims to an empty string.
 */
package unnamed;

/** Null-safe string checks. */
public final class StringUtils {

    /**
     * Whitespace-only text, such as "  ", is blank too.
     */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static CharSequence trimmed(String value) {
        return value == null ? "" : value.trim();
    }
}
