package unnamed;

/** Argument checks of the app's downloaded-file code. */
public final class Assertions {

    private Assertions() {
    }

    /** Throws NullPointerException naming the argument when it is null. */
    public static void checkNotNullArgument(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
