// Stand-in for the device-id SDK's binder proxy (MSA OAID SDK, not served by the registry): wraps
// the remote service's binder.
package idservice;

import android.os.IBinder;

public class DeviceIdProxy implements DeviceIdService {
    private final IBinder remote;

    public DeviceIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
