/* Stand-in for Play services' SignInCoordinator (its connection state, scopes and client). */
package unnamed;

import java.util.Set;

public class SignInSession {
    public ServiceConnectionState connectionState;
    public Set scopes;
    public Object apiClient;
}
