/* Stand-in for appcompat's AppCompatDrawableManager (default tint mode, colour filters) under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class vb {
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
