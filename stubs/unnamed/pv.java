/* Stand-in for androidx.core's ColorUtils under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import androidx.core.graphics.ColorUtils;

public final class pv {
    public static int f(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
