/*
 * An error policy that returns false for every throwable.
 */
package unnamed;

public final class ThrowablePolicy extends ErrorPolicy {

    @Override
    public final boolean shouldRetry(Throwable th) {
        return false;
    }
}
