/* Stand-in for androidx.collection's SparseArrayCompat under its shipped name, held in AppHelpers' library part: f keys, g values, h size, c whether it needs compacting. */
package unnamed;

public class yk2 {
    public int[] f;
    public Object[] g;
    public int h;
    public boolean c;
}
