/* Stand-in for Google datatransport's Logging (log lines under "TRuntime."-prefixed tags), as PlayerCallbackHandler's library part names it. */
package unnamed;

import android.util.Log;

public final class logger {

    private logger() {
    }

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void debug(String tag, String message, Object arg) {
        String prefixed = getTag(tag);
        if (Log.isLoggable(prefixed, Log.DEBUG)) {
            Log.d(prefixed, String.format(message, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        String prefixed = getTag(tag);
        if (Log.isLoggable(prefixed, Log.ERROR)) {
            Log.e(prefixed, message, error);
        }
    }

    public static void warn(String tag, String message, Object arg) {
        String prefixed = getTag(tag);
        if (Log.isLoggable(prefixed, Log.WARN)) {
            Log.w(prefixed, String.format(message, arg));
        }
    }
}
