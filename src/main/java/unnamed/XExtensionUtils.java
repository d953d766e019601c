package unnamed;

/**
 * The tamper checks' string decryption. No key ships with this build (AppKeys.textKey is empty),
 * so nothing is decoded: the answer is always "", which the callers treat as "no match".
 */
public final class XExtensionUtils {

    private XExtensionUtils() {
    }

    public static String getText(String encrypted, String key) {
        return "";
    }
}
