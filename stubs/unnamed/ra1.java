/* Stand-in for the media browser's service binder wrapper under its shipped name, held in VpnDaoImpl's library part. */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class ra1 {
    public final Messenger messenger;

    public ra1(Messenger messenger) {
        this.messenger = messenger;
    }

    public void v(int what, Bundle data, Messenger replyTo) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.setData(data);
        message.replyTo = replyTo;
        messenger.send(message);
    }
}
