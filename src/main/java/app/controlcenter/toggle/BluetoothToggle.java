/*
 * Switches Bluetooth on or off from a control-center tile and keeps its icon matched to the
 * adapter state. register sets the icon from BluetoothAdapter.isEnabled and registers an
 * ActionReceiver built with this tile for the adapter state-change action, and unregister removes
 * it. toggle works out the target state, then either runs a BluetoothToggleTask on a new thread
 * when no permission check is needed or the check passes, or shows a permission dialog from an
 * Activity context. openSettings opens the Bluetooth settings page and closes the panel.
 */
package app.controlcenter.toggle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;


import app.clicks.ActionReceiver;
import app.listeners.PermissionRequester;
import app.listeners.WindowStyler;
import app.system.BluetoothToggleTask;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;

import quavetro.ConfirmClickListener;

import tile.ToggleTile;

import switchbutton.SwitchViewImageView;

/**
 * Bluetooth control-center tile. Tapping the tile flips Bluetooth via
 * {@link BluetoothAdapter} when the permission is available, and otherwise
 * shows a dialog asking for the Bluetooth permission.
 */
public final class BluetoothToggle extends ToggleTile {
    public final ControlCenterPanel panel;
    public ImageView icon;
    public final Context hostContext;

    /**
     * Index 0 is the off icon and 1 the on icon, picked in register from the adapter's enabled
     * state.
     */
    public final int[] iconResIds = {R.drawable.ic_bluetooth_close, R.drawable.ic_bluetooth_open};

    public ActionReceiver receiver;

    public BluetoothToggle(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        this.hostContext = context;
    }

    @Override
    public void unregister() {
        try {
            ((Context) context).unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void openSettings() {
        Context icon = (Context) context;
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WindowStyler.launchActivity(icon, intent);
        panel.closePanel();
    }

    @Override
    public void toggle() {
        boolean shouldEnable;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the target defaults to on, but adapter2 below is then also null, so
        // nothing is switched and only the panel closing can happen.
        if (adapter == null) {
            shouldEnable = true;
        } else {
            shouldEnable = !adapter.isEnabled();
        }
        BluetoothAdapter adapter2 = BluetoothAdapter.getDefaultAdapter();
        if (adapter2 != null) {
            // A result of 0 is taken as granted; when WindowStyler.needsPermissionCheck is false
            // the check is skipped altogether.
            if (!WindowStyler.needsPermissionCheck || PermissionRequester.checkBluetoothConnectPermission((Context) context) == 0) {
                // The task gets 1 to enable or 0 to disable and runs on its own thread, off the
                // caller's thread.
                new Thread(new BluetoothToggleTask(shouldEnable ? 1 : 0, adapter2)).start();
            } else if (WindowStyler.canShowDialog) {
                Context ctx = (Context) context;
                // The dialog needs an Activity that is not destroyed; any other context shows
                // nothing.
                if (ctx instanceof Activity) {
                    if (!((Activity) ctx).isDestroyed()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctx, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                        builder.setTitle(R.string.access_bluetooth_permission_tip).setPositiveButton(R.string.got_it, new ConfirmClickListener(this, 1)).setNegativeButton(R.string.later, null);
                        Drawable drawable = builder.getBackground();
                        // Only a MaterialShapeDrawable background can take the card corner size,
                        // so other backgrounds keep their default shape.
                        if (drawable instanceof MaterialShapeDrawable) {
                            ((MaterialShapeDrawable) drawable).setCornerSize(ctx.getResources().getDimension(R.dimen.card_round_corner));
                        }
                        builder.show();
                    }
                }
            }
        }
        String str = Build.BRAND;
        // String.contains is case-sensitive, hence three spellings of one brand; on the listed
        // brands the panel stays open after a tap, and on all others it closes.
        if (!str.contains("oneplus") && !str.contains("OnePlus") && !str.contains("Oneplus") && !str.contains("motorola") && !str.contains("samsung")) {
            panel.closePanel();
        }
    }

    public final void register(SwitchViewImageView icon2) {
        boolean isEnabled;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            isEnabled = false;
        } else {
            isEnabled = adapter.isEnabled();
        }
        this.icon = icon2;
        icon2.setImageResource(iconResIds[isEnabled ? 1 : 0]);
        receiver = new ActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // Registration failures are swallowed, which leaves the icon set but without later
        // updates.
        try {
            Context icontext = (Context) context;
            if (Build.VERSION.SDK_INT >= 26) icontext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            else icontext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }
}
