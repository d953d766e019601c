package unnamed;

import android.util.Log;

import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.evlalin.player.fetch.fetch2.FetchConfiguration;

/** String building and logging helpers shared by the loaders. */
public final class StringUtils2 {

    /** A 1-based state number (a fragment view's removed, visible, gone, invisible) as a 0-based index. */
    public static int toIndex(int state) {
        return state - 1;
    }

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

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The field's text without surrounding blanks. */
    public static String textOf(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * The position of a login outcome code (1 none, 2 invalid credentials, 3 banned, 4 disabled,
     * 5 expired, 6 inactive) in that list, counted from 0.
     */
    public static int statusOrdinal(int code) {
        return code - 1;
    }

    public static FetchConfiguration buildConfiguration(FetchConfiguration.Builder builder, long progressIntervalMillis) {
        return builder.setProgressReportingInterval(progressIntervalMillis).build();
    }

    public static FetchConfiguration withTimeout(FetchConfiguration.Builder builder, long progressIntervalMillis) {
        return buildConfiguration(builder, progressIntervalMillis);
    }

    public static FetchConfiguration applyTimeout(FetchConfiguration.Builder builder, long progressIntervalMillis) {
        return buildConfiguration(builder, progressIntervalMillis);
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String appendNumber(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** The position of a content type (1 live, 2 movies, 3 series) counted from 0. */
    public static int ordinalOf(int contentType) {
        return contentType - 1;
    }

    /** Checks that the player engine named is part of this build; only ExoPlayer ("EXO") is. */
    public static void ensureEngineLoaded(String engine) {
        if (!"EXO".equalsIgnoreCase(engine)) {
            throw new IllegalStateException(engine + " engine is not part of this build");
        }
    }

    /** The player engine's name for its number (1 ExoPlayer, 2 VLC), as the configuration sends it. */
    public static String nameOf(int engine) {
        return engine == 1 ? "EXO" : engine == 2 ? "VLC" : null;
    }
}
