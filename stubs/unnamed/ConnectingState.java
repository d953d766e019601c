/* Stand-in for Play services' GoogleApiClient connecting state, as SubtitleHolder's library part names it; Play services are absent on this machine, so it cannot begin to connect. */
package unnamed;

import android.content.Context;

import java.util.concurrent.locks.Lock;

public class ConnectingState {
    public final ClientStateMachine machine;
    public final Object clientSettings;
    public final Object apiOptions;
    public final Object availability;
    public final Object clientBuilder;
    public final Lock lock;
    public final Context context;

    public ConnectingState(ClientStateMachine machine, Object clientSettings, Object apiOptions, Object availability,
            Object clientBuilder, Lock lock, Context context) {
        this.machine = machine;
        this.clientSettings = clientSettings;
        this.apiOptions = apiOptions;
        this.availability = availability;
        this.clientBuilder = clientBuilder;
        this.lock = lock;
        this.context = context;
    }

    public void begin() {
        throw new UnsupportedOperationException("Google Play services are absent");
    }
}
