package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.evlalin.player.GetterSetter.AllData;
import com.evlalin.player.fetch.fetch2.Fetch;

import java.net.URLEncoder;
import java.util.HashMap;

/** Process-wide state shared by the screens: the device kind, the catalogue in memory and the loader flags. */
public final class AppState {

    public static boolean isTablet;
    public static boolean isTv;
    public static boolean routed;
    public static boolean allowDialogCancel;
    public static boolean liveLoaded, moviesLoaded, seriesLoaded, epgLoaded;
    public static String themeImage = "default";
    public static String fallbackUrl = "";
    public static Fetch fetchInstance;
    public static AllData catalogue;
    /** Raw panel answers of the current load, by cache key (liveStreams, movieStreams, …). */
    public static HashMap<String, String> cache = new HashMap<>();

    /** True on TV devices and on screens at least 600dp wide, which get the landscape layouts. */
    public static boolean detectTablet(Context context) {
        isTv = isTvDevice(context);
        return isTv || context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTvDevice(Context context) {
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Extra query parameters the panel requests carry after the credentials; none are needed. */
    public static String buildQueryParams(Context context) {
        return "";
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The URL with its credentials masked, for logs and error details. */
    public static String redact(String url) {
        if (url == null) return "";
        return url.replaceAll("(username|password)=[^&]*", "$1=***");
    }

    public static void setFallbackUrl(String url) {
        fallbackUrl = url == null ? "" : url;
    }
}
