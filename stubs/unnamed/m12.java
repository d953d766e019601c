/* Stand-in for appcompat's R.attr (theme attributes) under its shipped name, held in VpnDaoImpl's library part (the tint helpers). */
package unnamed;

public final class m12 {
    public static final int colorAccent = androidx.appcompat.R.attr.colorAccent;
    public static final int colorButtonNormal = androidx.appcompat.R.attr.colorButtonNormal;
    public static final int colorControlActivated = androidx.appcompat.R.attr.colorControlActivated;
    public static final int colorControlHighlight = androidx.appcompat.R.attr.colorControlHighlight;
    public static final int colorControlNormal = androidx.appcompat.R.attr.colorControlNormal;
    public static final int colorSwitchThumbNormal = androidx.appcompat.R.attr.colorSwitchThumbNormal;
}
