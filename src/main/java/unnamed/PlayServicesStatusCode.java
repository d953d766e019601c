package unnamed;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** The Play services version this app is built against. */
public final class PlayServicesStatusCode {
    public static final int successCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
}
