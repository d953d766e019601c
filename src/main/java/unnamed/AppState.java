package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.evlalin.player.GetterSetter.AllData;
import com.evlalin.player.fetch.fetch2.Fetch;

import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;

/** Process-wide state shared by the screens: the device kind, the catalogue in memory and the loader flags. */
public final class AppState {

    public static boolean isTablet;
    public static boolean isTv;
    public static boolean routed;
    public static boolean allowDialogCancel;
    public static boolean liveLoaded, moviesLoaded, seriesLoaded, epgLoaded;
    public static float blurRadius = 10f;
    /** Whether the favourite icons are hidden on the movie cards. */
    public static boolean favoritesHidden;
    /** The screen that made the shared download manager. */
    public static java.lang.ref.WeakReference<android.app.Activity> activityRef;
    /** True once a load has put the catalogue in memory. */
    public static boolean contentLoaded;
    /** The parental PIN once typed right: locked categories then open without asking again. */
    public static String verifiedPassword = "";
    public static String themeImage = "default";
    public static String fallbackUrl = "";
    public static Fetch fetch;
    /** The fragment manager of the screen that first started the download manager. */
    public static androidx.fragment.app.FragmentManager fragmentManager;
    public static AllData catalogue = new AllData();
    /** Raw panel answers of the current load, by cache key (liveStreams, movieStreams, …). */
    public static HashMap<String, String> cache = new HashMap<>();
    public static HashMap sharedMap = new HashMap();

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

    public static String buildAuthSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String getSessionSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String getUserSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String getApiSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String getUrlSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String urlSuffix(Context context) {
        return buildQueryParams(context);
    }

    public static String getUserAgentSuffix(Context context) {
        return buildQueryParams(context);
    }

    /** What a stream URL carries after its file extension; nothing is needed. */
    public static String getStreamSuffix(Context context) {
        return "";
    }

    /** The player's error reason as the user sees it. */
    public static String describeReason(String reason) {
        return reason.trim();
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

    /** The device's hardware address (Ethernet first, then Wi-Fi), as the panel's login takes it. */
    public static String getMacAddress(Context context) {
        try {
            for (String name : new String[]{"eth0", "wlan0"}) {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (!nif.getName().equalsIgnoreCase(name) || mac == null || mac.length == 0) continue;
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // What Android answers to apps that may not read the hardware address.
        return "02:00:00:00:00:00";
    }

    /** The clock pattern the user chose in the settings: 12 or 24 hours. */
    public static String getDatePattern(Context context) {
        return "12h".equalsIgnoreCase(SettingsHelper.get(context).prefs.getString("clockFormat", "24h")) ? "hh:mm a" : "HH:mm";
    }

    /** A category's name as shown; the panel's names are shown as they come. */
    public static String localizeCategory(Context context, String name) {
        return name;
    }

    public static String localize(Context context, String name) {
        return localizeCategory(context, name);
    }

    public static String localizedName(Context context, String name) {
        return localizeCategory(context, name);
    }

    public static java.lang.ref.WeakReference<android.app.Activity> createActivityRef(android.app.Activity activity) {
        return new java.lang.ref.WeakReference<>(activity);
    }
}
