/* Stand-in for appcompat's ResourceManagerInternal (drawable loader) under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class h92 {
    public Drawable c(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
