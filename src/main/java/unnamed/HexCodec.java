package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class HexCodec {

    /**
     * After a category row is picked: the category list keeps the picked row in view and the
     * channel list starts at its top.
     */
    public static void syncCategoryFocus(androidx.recyclerview.widget.RecyclerView categories,
            androidx.recyclerview.widget.RecyclerView streams, int position) {
        if (categories != null && position >= 0) categories.scrollToPosition(position);
        if (streams != null) streams.scrollToPosition(0);
    }

    /** Whether the active network offers internet access. */
    public static boolean isNetworkReady(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
