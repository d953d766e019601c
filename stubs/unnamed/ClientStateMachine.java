/* Stand-in for Play services' GoogleApiClient state machine (its lock, state, settings, clients and granted scopes), as SubtitleHolder's library part names it. */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public abstract class ClientStateMachine {
    public Lock lock;
    public Condition stateChanged;
    public ConnectingState state;
    public Object clientSettings;
    public Object apiOptions;
    public Object availability;
    public Object clientBuilder;
    public Context context;
    public Map clients;
    public ClientImpl clientImpl;

    /** The client the machine runs (its granted scopes). */
    public static class ClientImpl {
        public Set scopes;
    }
}
