/* Stand-in for appcompat's ThemeUtils state sets (package-private there) under its shipped name, held in VpnDaoImpl's library part (the tint helpers). */
package unnamed;

public final class ts2 {
    public static final int[] b = {-android.R.attr.state_enabled};
    public static final int[] c = {android.R.attr.state_focused};
    public static final int[] d = {android.R.attr.state_pressed};
    public static final int[] e = {android.R.attr.state_checked};
    public static final int[] f = new int[0];
}
