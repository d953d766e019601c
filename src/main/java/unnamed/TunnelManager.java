package unnamed;

import android.content.Context;

/** The VPN and proxy profiles: the ones the configuration hands over and the user's own. */
public final class TunnelManager {

    public static TunnelManager instance;

    public final Context context;

    public TunnelManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TunnelManager getInstance(Context context) {
        if (instance == null) {
            instance = new TunnelManager(context);
        }
        return instance;
    }

    public static TunnelManager get(Context context) {
        return getInstance(context);
    }
}
