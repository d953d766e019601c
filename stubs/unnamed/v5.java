/* Stand-in for a coroutine library's internal symbol, held in AppHelpers' library part. */
package unnamed;

public final class v5 {
    public final String symbol;
    public final int kind;

    public v5(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }
}
