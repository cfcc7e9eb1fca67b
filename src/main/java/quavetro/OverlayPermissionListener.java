/*
 * Opens this app's overlay-permission settings, shows a toast if no screen can be opened, then
 * marks the dialog handled and closes it.
 */
package quavetro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welrovan.sidebar.QuaveTroActivity;
import com.model.x.launcher.R;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
	public final QuaveTroActivity activity;
	public final boolean[] handled;

	public OverlayPermissionListener(QuaveTroActivity activity, boolean[] handled) {
		this.activity = activity;
		this.handled = handled;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Context context = activity;
		try {
			context.startActivity(new Intent(
				"android.settings.action.MANAGE_OVERLAY_PERMISSION",
				Uri.parse("package:" + context.getPackageName())
			));
		} catch (Exception e) {
			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText(context, R.string.go_to_overlay_permission_fail, 1).show();
		}
		// Set before dismiss(), so a dismiss listener reading this array sees the click as
		// handled.
		this.handled[0] = true;
		dialog.dismiss();
	}
}
