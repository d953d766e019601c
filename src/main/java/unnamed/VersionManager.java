package unnamed;

import android.content.Context;

/** The app's update singleton under the name the splash's version check uses: the process's one {@link SelfUpdater}. */
public final class VersionManager {

    private VersionManager() {
    }

    public static SelfUpdater getInstance(Context context) {
        return SelfUpdater.getInstance(context);
    }
}
