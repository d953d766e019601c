package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Whether Google Play services are installed and recent enough (0 = yes). */
public final class PlayServicesAvailability {

    public static final PlayServicesAvailability availability = new PlayServicesAvailability();

    public final int checkGooglePlayServices(Context context, int minApkVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }
}
