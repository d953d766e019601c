package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

/** String building and logging helpers shared by the loaders. */
public final class StringUtils2 {

    public static void logError(Throwable error, StringBuilder message, String tag) {
        message.append(error.getMessage());
        Log.e(tag, message.toString());
    }

    public static void applyRetryPolicy(int timeoutMs, int maxRetries, float backoff, Request request) {
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, backoff));
    }

    public static String buildUrl(String base, String part, String suffix) {
        return base + part + suffix;
    }

    public static String buildQueryUrl(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder newBuilder3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
