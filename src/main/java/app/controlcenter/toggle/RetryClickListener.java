package app.controlcenter.toggle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.billing.BillingManager;
import app.freestyle.ControlSwitchListener;
import app.util.ActivityLauncher;
import com.welrovan.controlcenter.ControlCenterPanel;

/**
 * The positive button of a dialog that asks the user to try again: kind 0 opens the overlay
 * permission screen for the control center's switch (as LauncherDialogAction does for Xiaomi);
 * kind 1 starts the Prime purchase again after it failed.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // For kind 0 the target is a ControlSwitchListener, and its own target is the panel.
            ControlCenterPanel panel = (ControlCenterPanel) ((ControlSwitchListener) target).target;
            // The package uri opens the overlay setting for this app alone rather than the list of
            // all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + panel.context.getPackageName()));
            ActivityLauncher.startActivitySafely(panel.context, intent);
            panel.closePanel();
        } else {
            BillingManager billingManager = (BillingManager) target;
            // With a null billing manager no purchase starts, but the dialog still closes.
            if (billingManager != null) {
                billingManager.startPurchase("x_launcher_pro_onetime_buy");
            }
        }
        // Runs for both kinds, after their action has been started.
        dialog.dismiss();
    }
}
