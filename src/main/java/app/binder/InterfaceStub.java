/*
 * Binder base for a local service object: it registers itself under the given descriptor, returns
 * itself from asBinder, and sends each incoming transaction through onTransact to
 * handleTransaction, which subclasses override and which reports false by default.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    public final int transactMode;

    public InterfaceStub(String descriptor) {
        super();
        // Set to 1 for every instance, so onTransact takes its first branch.
        this.transactMode = 1;
        attachInterface(this, descriptor);
    }

    // Handles an interface transaction; returns whether it was handled.
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.transactMode) {
            case 1:
                // 16777215 is IBinder.LAST_CALL_TRANSACTION. Higher codes are offered to Binder
                // first and reach handleTransaction only if Binder did not handle them. Codes at
                // or below it must carry this descriptor, or enforceInterface throws before any
                // handling.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply);
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
