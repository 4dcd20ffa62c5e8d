/*
 * Client side of a Binder interface that reads an advertising identifier and a limit-ad-tracking
 * flag from a remote service. Each call writes the interface descriptor first, sends the request
 * through transactAndRead with its own transaction code, reads one value from the reply and
 * recycles that reply.
 */
package adservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy for AdvertisingIdService */
public final class AdIdServiceProxy implements AdIdService, IInterface {
    /**
     * Every transaction goes through this binder, and asBinder returns it unchanged.
     */
    public final IBinder remote;

    public AdIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel reply = transactAndRead(data, 1);
        String adId = reply.readString();
        reply.recycle();
        return adId;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int marker = ParcelHelper.marker;
        data.writeInt(1);
        Parcel reply = transactAndRead(data, 2);
        boolean limitAdTrackingEnabled = false;
        // Any nonzero int counts as true, for example 1 or -1, and only 0 gives false.
        if (reply.readInt() != 0) {
            limitAdTrackingEnabled = true;
        }
        reply.recycle();
        return limitAdTrackingEnabled;
    }

    /**
     * Makes a call that waits for the reply (flags 0), and readException rethrows any exception
     * the remote side wrote into the reply. The request parcel is recycled in every case, so
     * callers must not touch it afterwards. The reply is recycled here only when a
     * RuntimeException escapes; otherwise the caller owns it and must recycle it.
     */
    public Parcel transactAndRead(Parcel parcel, int tid) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(tid, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
