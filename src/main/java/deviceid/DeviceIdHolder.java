/*
 * Shared state: context, the bound DeviceIdService (null until connected), and its connection.
 */
package deviceid;

import android.content.Context;

import idservice.DeviceIdService;

public final class DeviceIdHolder {

	public Context context = null;
	public DeviceIdService service;
	public DeviceIdConnection connection;

}
