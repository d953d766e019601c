/* Stand-in for kotlin's checks (a areEqual, g checkNotNullParameter) and RangesKt.coerceIn (k) under their shipped name, held in AppHelpers' library part. */
package unnamed;

public final class q21 {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void g(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static int k(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
