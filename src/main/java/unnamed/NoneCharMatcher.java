/*
 * A character matcher that rejects every character, shared through the single NONE instance.
 */
package unnamed;

public final class NoneCharMatcher extends ue2 {

    public static final NoneCharMatcher NONE = new NoneCharMatcher();

    @Override public final boolean matches(char c) {
        return false;
    }

    @Override public final String toString() {
        return "CharMatcher.none()";
    }
}
