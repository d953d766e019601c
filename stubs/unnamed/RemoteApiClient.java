/* Stand-in for Play services' Api.Client (sign-in need and the remote service request). */
package unnamed;

import java.util.Set;

public interface RemoteApiClient {
    boolean requiresSignIn();

    void getRemoteService(AccountAccessor account, Set scopes);

    Set getScopesForConnectionlessNonSignIn();
}
