package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Image helpers of the list rows. */
public final class UiUtils {

    private UiUtils() {
    }

    /** Loads an image (an SVG logo included, as far as the image loader decodes it) into the view. */
    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** The drawable a theme attribute points at, or null when the theme does not set it. */
    public static Drawable resolveDrawableAttr(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            a.recycle();
        }
    }
}
