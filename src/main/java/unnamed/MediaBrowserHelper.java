/*
 * Chooses the service-binding implementation by Android version: API 26 or later gets
 * MediaBrowserImplApi26, and earlier releases get the base ServiceBinding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MediaBrowserHelper {
    public static final int DEBUG_LEVEL;
    public final ServiceBinding impl;

    static {
        DEBUG_LEVEL = 0;
        String str = "MediaBrowserCompat";
        // DEBUG_LEVEL stays 0 whatever Log.isLoggable reports for this tag at level 3 (DEBUG).
        Log.isLoggable(str, 3);
    }

    public MediaBrowserHelper(Context context, ComponentName componentName, VpnDaoImpl StateChangeCallback) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new MediaBrowserImplApi26(context, componentName, StateChangeCallback);
        } else {
            this.impl = new ServiceBinding(context, componentName, StateChangeCallback);
        }
    }
}
