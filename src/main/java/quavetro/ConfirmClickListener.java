/*
 * Handles a dialog's confirm button, with the effect chosen by action: it either opens the system
 * overlay-permission screen for this app or asks for Bluetooth connect permission.
 */
package quavetro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.sidebar.QuaveTroActivity;

import app.controlcenter.toggle.BluetoothToggle;
import app.listeners.PermissionRequester;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

	/**
	 * 0 means the overlay settings action on an QuaveTroActivity. Any other value requests
	 * Bluetooth connect permission.
	 */
	public final int action;

	public final Object target;

	public ConfirmClickListener(Object value, int action) {
		this.action = action;
		this.target = value;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		 Object target = this.target;

		 switch(action) {

			 default:
				 // target must be a BluetoothToggle whose hostContext is an Activity, or the casts
				 // throw ClassCastException.
				 PermissionRequester.requestBluetoothPermissions((Activity)((BluetoothToggle)target).hostContext, new String[]{"android.permission.BLUETOOTH_CONNECT"});
                 return;

			 case 0:

				 {

					 // For action 0, target must be a QuaveTroActivity; the package: Uri points
					 // the settings screen at this app.
					 Context context = (QuaveTroActivity)target;
					 context.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName())));
					 // Only this branch dismisses the dialog itself.
					 dialog.dismiss();
				 }
		 }
	}
}
