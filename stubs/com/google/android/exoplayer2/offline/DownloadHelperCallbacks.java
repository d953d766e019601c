/* Stand-in for ExoPlayer 2.14.2 DownloadHelper's private preparation-failed callback, which no public member runs. */
package com.google.android.exoplayer2.offline;

import java.io.IOException;
import java.lang.reflect.Field;

public final class DownloadHelperCallbacks {

    private DownloadHelperCallbacks() {
    }

    /** Tells the helper's callback (set by prepare) that preparing the media failed. */
    public static void onPrepareError(DownloadHelper helper, IOException error) {
        try {
            Field field = DownloadHelper.class.getDeclaredField("callback");
            field.setAccessible(true);
            DownloadHelper.Callback callback = (DownloadHelper.Callback) field.get(helper);
            if (callback != null) {
                callback.onPrepareError(helper, error);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
