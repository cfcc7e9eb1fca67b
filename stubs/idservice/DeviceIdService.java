// Stand-in for the device-id SDK's service interface (the vendor "IDeviceidInterface" AIDL of the
// MSA OAID SDK, not served by the registry): only the type that deviceid/ binds to.
package idservice;

import android.os.IInterface;

public interface DeviceIdService extends IInterface {
}
