/*
 * Resolves a colour resource id to its colour int through ContextCompat, so the current theme
 * applies; getColor and resolve only forward to resolveColor and give the same value.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves a colour resource for the current theme. */
public final class ColorResolver {

    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getColor(Context context, int colorRes) {
        return resolveColor(context, colorRes);
    }

    public static int resolve(Context context, int colorRes) {
        return resolveColor(context, colorRes);
    }
}
