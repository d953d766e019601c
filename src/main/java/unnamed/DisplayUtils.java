package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class DisplayUtils {

    /**
     * With detection on, a start is blocked while a VPN carries the device's traffic or while
     * one of the blocked packages is installed.
     */
    public static boolean isVpnBlocked(Context context, boolean detectionEnabled, List<String> blockedPackages) {
        if (!detectionEnabled) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && cm.getActiveNetwork() != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : blockedPackages) {
            if (pkg == null || pkg.trim().isEmpty()) continue;
            try {
                pm.getPackageInfo(pkg.trim(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static List<String> toStringList(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The device type the user chose in the settings: "auto", "mobile", "tablet" or "tv". */
    public static String getDeviceType(Context context) {
        return SettingsHelper.getInstance(context).prefs.getString("deviceType", "auto");
    }

    /** True on screens at least 600dp wide (tablets and TVs). */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
