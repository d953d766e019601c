package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The player's per-stream audio delays, loaded once from the saved object "audio_delay" when the
 * splash stores the configuration (SplashInitTask).
 */
public final class WatchPositionStore {

    private static final WatchPositionStore INSTANCE = new WatchPositionStore();

    public boolean loaded;
    public Context context;
    public HashMap delays;

    public static WatchPositionStore getInstance() {
        return INSTANCE;
    }
}
