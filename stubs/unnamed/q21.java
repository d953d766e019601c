/* Stand-in for appcompat's AppCompatResources under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

public final class q21 {
    public static ColorStateList C(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
