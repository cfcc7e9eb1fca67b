package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads the advertising id from the bound advertising-id service's binder. */
public final class AdIdInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private IBinder binder;

    public AdIdInterface(IBinder binder) {
        this.binder = binder;
    }

    /**
     * After release() this throws NullPointerException, because binder is null.
     */
    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // This rethrows an error that the service wrote into the reply, so a failure is never
            // read as the id.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Drops the binder; the interface can't be used afterwards. */
    public void release() {
        binder = null;
    }
}
