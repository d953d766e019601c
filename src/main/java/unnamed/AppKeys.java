package unnamed;

/** The key the tamper checks decrypt their embedded strings with: this build holds no key. */
public final class AppKeys {

    public static final String textKey = "";

    private AppKeys() {
    }
}
