package unnamed;

/** The app's cipher keys. The real keys belong to the licensed build and are not held here. */
public final class CipherKeys {
    public static final String primaryKey = "";
    public static final String secondaryKey = "";
    public static final String key = "";
}
