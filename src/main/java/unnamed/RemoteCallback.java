/*
 * Defines an abstract callback with four outcomes (completion with a connection, failure as a
 * Status, a received message with a flag, and a runtime exception), plus a static helper that
 * turns a RemoteException into a Status with code 8, prefixing the message with
 * "TransactionTooLargeException: " for that subtype.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteCallback {
    public static Status toStatus(RemoteException status) {
        StringBuilder en = new StringBuilder();

        if (status instanceof  TransactionTooLargeException) {
            en.append("TransactionTooLargeException: ");
        }

        // A null localized message is appended as the text "null" by StringBuilder.
        StringBuilder msg = en.append(status.getLocalizedMessage());
        return new Status(8, msg.toString());

    }

    public abstract void onCallCompleted(ClientConnection sm) throws DeadObjectException;
    public abstract void onFailure(Status msg);
    public abstract void onResultReceived(RemoteMessenger stat, boolean en);
    public abstract void onException(RuntimeException result);
}
