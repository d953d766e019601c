package unnamed;

/** Starts the string builders of log and error texts. */
public final class BuilderUtils {

    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderFrom(String first) {
        return new StringBuilder(first);
    }
}
