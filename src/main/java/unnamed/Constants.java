package unnamed;

/** The app's constants. The real key belongs to the licensed build and is not held here. */
public final class Constants {
    public static final String key = "";
}
