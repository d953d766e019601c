/* Stand-in for a coroutine library's internal value holder, held in AppHelpers' library part. */
package unnamed;

public final class ky0 {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public ky0(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.third = third;
    }
}
