/* Stand-in for Firebase Remote Config's ConfigFetchHandler (the registry does not serve the library; see FirebaseRemoteConfig): with no backend a fetch fails. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

import unnamed.PendingTask;

public class ConfigFetchHandler {

    /** The fetch started at the given time once the cached configs are read: it fails, there is no backend. */
    public static Task fetchIfCacheExpired(ConfigFetchHandler handler, Date time, PendingTask cachedConfigs) {
        return Tasks.forException(new Exception("Remote Config has no backend in this build"));
    }

    /** The fetch with the given custom headers once the cached configs are read: it fails, there is no backend. */
    public static Task fetchWithHeaders(ConfigFetchHandler handler, Map headers, PendingTask cachedConfigs) {
        return Tasks.forException(new Exception("Remote Config has no backend in this build"));
    }
}
