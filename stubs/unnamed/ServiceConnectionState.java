/* Stand-in for Play services' GoogleApiManager.zabq's service-broker state (client, account, scopes), as DispatchRunnable's library part names it. */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ServiceConnectionState {
    public RemoteApiClient client;
    public ApiManager apiManager;
    public Object apiKey;
    public boolean serviceBrokerReady;
    public AccountAccessor accountAccessor;
    public Set scopes;

    public abstract void onConnectionFailure(ConnectionResult result);

    /** Play services' GoogleApiManager (its connections by API key). */
    public static class ApiManager {
        public final Map connectionsByKey = new HashMap();
    }
}
