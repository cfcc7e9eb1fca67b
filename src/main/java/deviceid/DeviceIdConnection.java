/*
 * Keeps a DeviceIdHolder's service field in step with a bound service: connect stores a
 * DeviceIdService resolved from the binder, and disconnect sets it back to null.
 */
package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import idservice.DeviceIdProxy;
import idservice.DeviceIdService;

public final class DeviceIdConnection implements ServiceConnection {

    public final DeviceIdHolder holder;

    public DeviceIdConnection(DeviceIdHolder value) {
        holder = value;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {

        DeviceIdService service;
        // A null binder stores null, the same state a disconnect leaves.
        if (binder == null) {
            service = null;
        } else {
            // The descriptor must match the one the binder's interface declares, or the lookup
            // returns null and a proxy is used.
            IInterface local = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            // Use the local implementation when in the same process, otherwise talk through a proxy
            service = local != null && local instanceof DeviceIdService ? (DeviceIdService) local : new DeviceIdProxy(binder);
        }
        holder.service = service;

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

        holder.service = null;
    }
}
