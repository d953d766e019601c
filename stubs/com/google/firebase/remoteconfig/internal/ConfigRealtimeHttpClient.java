/* Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient (the registry does not serve the library; see FirebaseRemoteConfig): with no backend there is no realtime connection. */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.PendingTask;

public class ConfigRealtimeHttpClient {

    /** The realtime connection opened once the installation id and token are known: it fails, there is no backend. */
    public static Task createConnection(ConfigRealtimeHttpClient client, PendingTask installationId, PendingTask installationToken) {
        return Tasks.forException(new Exception("Remote Config has no backend in this build"));
    }
}
