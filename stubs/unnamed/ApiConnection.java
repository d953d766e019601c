/* Stand-in for Play services' GoogleApiManager.zaa (an API's connection, told when connecting failed). */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ApiConnection {
    void onConnectionFailed(ConnectionResult result);
}
