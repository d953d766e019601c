package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Puts the user's background image (AppState.themeImage, a file path, or "default" for the
 * layout's own background) behind a screen's root layout. The decoded image is cached for the
 * screen size; SubtitleTask kind 0 decodes it off the main thread.
 */
public final class LayoutHelper {

    public static BitmapDrawable cachedDrawable;
    public static String cachedPath;
    public static int cachedWidth;
    public static int cachedHeight;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void applyLayout(View layout) {
        String path = AppState.themeImage;
        if (layout == null || path == null || path.isEmpty() || "default".equals(path) || !new File(path).isFile()) {
            return;
        }
        ExecutorHolder.executor.execute(new SubtitleTask(layout.getContext().getApplicationContext(), path, 0, new WeakReference<>(layout)));
    }

    public static void applyBackground(View layout) {
        applyLayout(layout);
    }

    public static void attach(View layout) {
        applyLayout(layout);
    }

    public static void apply(View layout) {
        applyLayout(layout);
    }
}
