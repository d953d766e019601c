/* Stand-in for Play services' SignInResponse as delivered (its connection result and response). */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public class SignInResultTask {
    public ConnectionResult connectionOutcome;
    public SignInResponse response;
}
