package unnamed;

import android.content.Context;

import java.io.File;

/** The catalogue's cache files under files/data_cache. */
public final class SplineInterpolator {

    public static File cacheFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "data_cache"), name);
    }

    /** Whether an earlier load left the category lists behind. */
    public static boolean hasCachedCategories(Context context) {
        return cacheFile(context, "liveCategories").isFile()
                || cacheFile(context, "movieCategories").isFile()
                || cacheFile(context, "seriesCategories").isFile();
    }
}
