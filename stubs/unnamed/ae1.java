/* Stand-in for kotlin's MapsKt.mapCapacity under its shipped name, held in AppHelpers' library part. */
package unnamed;

public final class ae1 {
    public static int Q(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
