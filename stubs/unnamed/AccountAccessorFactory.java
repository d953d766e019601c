/* Stand-in for Play services' IAccountAccessor.Stub (the accessor behind a binder). */
package unnamed;

import android.os.IBinder;

public final class AccountAccessorFactory {
    public static AccountAccessor fromBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return (AccountAccessor) binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
    }
}
