/*
 * Client side of a binder interface. Each method writes its arguments into a request parcel in a
 * fixed order, sends it with a transaction code and reads one strong binder from the reply, which
 * it returns as a WrappedObject. The written order must match what the remote side reads, so
 * argument order and codes must stay in step with it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClientProxy extends BaseBinderProxy {
    /**
     * Writes wrapper, string and int, then sends code 2; the reply is recycled only after its
     * binder has been read.
     */
    public final WrappedObject getServiceRef(final ObjectWrapperStub wrapper, final String s, final int n) throws RemoteException {
        final Parcel request = this.obtainRequest();
        ParcelHelper.writeStrongInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(n);
        final Parcel reply = this.transactAndReadReply(2, request);
        final WrappedObject result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same layout as getServiceRef with a second wrapper appended, sent with code 8.
     */
    public final WrappedObject addServiceRef(final ObjectWrapperStub wrapper, final String s, final int n, final ObjectWrapperStub wrapper2) throws RemoteException {
        final Parcel request = this.obtainRequest();
        ParcelHelper.writeStrongInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(n);
        ParcelHelper.writeStrongInterface(request, wrapper2);
        final Parcel reply = this.transactAndReadReply(8, request);
        final WrappedObject result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same arguments as getServiceRef, sent with code 4.
     */
    public final WrappedObject getServiceRefByName(final ObjectWrapperStub wrapper, final String s, final int n) throws RemoteException {
        final Parcel request = this.obtainRequest();
        ParcelHelper.writeStrongInterface(request, wrapper);
        request.writeString(s);
        request.writeInt(n);
        final Parcel reply = this.transactAndReadReply(4, request);
        final WrappedObject result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * The boolean is sent as int 1 or 0 and is followed by the long; the request goes with code 7.
     */
    public final WrappedObject createServiceRef(final ObjectWrapperStub wrapper, final String s, final boolean b, final long n) throws RemoteException {
        final Parcel request = this.obtainRequest();
        ParcelHelper.writeStrongInterface(request, wrapper);
        request.writeString(s);
        request.writeInt((int)(b ? 1 : 0));
        request.writeLong(n);
        final Parcel reply = this.transactAndReadReply(7, request);
        final WrappedObject result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * All three arguments are passed unchanged to BaseBinderProxy.
     */
    public ClientProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
}
