/* Stand-in for appcompat's AppCompatResources under its shipped name, held in VpnDaoImpl's library part; in AppHelpers' library part the same name holds kotlin's checks (a areEqual, g checkNotNullParameter) and RangesKt.coerceIn (k). */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

public final class q21 {
    public static ColorStateList C(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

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
