/* Stand-in for Play services' API client connection state, implemented by SubtitleHolder's library part. */
package unnamed;

import android.os.Bundle;

public interface ClientConnectionState {
    void begin();

    void connect();

    boolean disconnect();

    ApiCall execute(ApiCall call);

    void onApiConnectionFailed(ConnectionFailure result, ApiDescriptor api, boolean optional);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
