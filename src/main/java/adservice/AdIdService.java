package adservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * This is a Binder interface, so both calls cross a process boundary and can throw
 * RemoteException.
 */
public interface AdIdService extends IInterface {

    /** Returns the ad id */
    public String getAdvertisingId() throws RemoteException;

    /** returns if it is restricted by user to track ads */
    public boolean isLimitAdTrackingEnabled() throws RemoteException;
}
