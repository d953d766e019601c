package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

/** The catalogue's cache files under files/data_cache. */
public final class SplineInterpolator {

    /** The text view a loaded font goes to. */
    public TextView textView;

    /** A font finished loading: the text view shows it. */
    public final void setTypeface(Typeface typeface) {
        if (textView != null) textView.setTypeface(typeface);
    }

    public static File cacheFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "data_cache"), name);
    }

    /** Whether an earlier load left the category lists behind. */
    public static boolean hasCachedCategories(Context context) {
        return cacheFile(context, "liveCategories").isFile()
                || cacheFile(context, "movieCategories").isFile()
                || cacheFile(context, "seriesCategories").isFile();
    }

    /** AppHelpers.decryptAesGcm, with "" when the text cannot be decrypted with the key. */
    public static String decryptAesGcm(String cipherText, String key) {
        try {
            return AppHelpers.decryptAesGcm(cipherText, key);
        } catch (Exception e) {
            return "";
        }
    }
}
