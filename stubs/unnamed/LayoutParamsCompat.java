/* Stand-in for the library layout-params value (a kind and a size) that ViewMediaUtils' merged library statics build. */
package unnamed;

public final class LayoutParamsCompat {
    public final int kind;
    public final int size;

    public LayoutParamsCompat(int kind, int size) {
        this.kind = kind;
        this.size = size;
    }
}
