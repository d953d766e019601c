/* Stand-in for Play services' ResolveAccountResponse (account resolution result and account binder). */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public class SignInResponse {
    public ConnectionResult resolveOutcome;
    public IBinder accountBinder;
}
