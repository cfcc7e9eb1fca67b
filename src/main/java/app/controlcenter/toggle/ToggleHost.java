/*
 * Control center tile that toggles the system auto-rotation setting and keeps its icon in step.
 * bind shows the icon for the current ACCELEROMETER_ROTATION value and registers a content
 * observer on that setting; release unregisters it. On API 23 and above, toggle first checks that
 * the app may write system settings, then flips the value through applyRotationMode, which writes
 * the setting, swaps the icon and broadcasts a state_change intent. Every path through toggle ends
 * by closing the panel. updateIcon does the icon and broadcast part without writing the setting.
 */
package app.controlcenter.toggle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.system.VolumeObserver;
import app.util2.CommonUtils;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;

import tile.TouchDispatcher;

import switchbutton.SwitchViewImageView;

public final class ToggleHost extends TouchDispatcher {

    /**
     * Static, so one observer is shared by all instances; a later bind replaces the reference, and
     * release unregisters whichever one is current.
     */
    public static VolumeObserver rotationObserver;
    public final Context context;
    public final ControlCenterPanel panel;
    // Index 0: auto-rotation off, index 1: auto-rotation on
    public final int[] iconResIds = new int[]{
            R.drawable.ic_rotate_close,
            R.drawable.ic_rotate_open
    };
    /**
     * Set by bind and used by updateIcon and applyRotationMode, so bind must run before either of
     * them.
     */
    public ImageView rotationIcon;

    public ToggleHost(ControlCenterPanel panel, Context context) {
        super(context);
        this.panel = panel;
        this.context = context;
    }

    @Override
    public final void release() {
        // Any exception from unregistering is ignored, and the field is cleared either way, so a
        // second release does nothing.
        if (rotationObserver != null) {
            try {
                ((Context) hostContext).getContentResolver().unregisterContentObserver(rotationObserver);
            } catch (Exception ignored) {
            }
            rotationObserver = null;
        }
    }

    @Override
    public final void update() {
    }

    @Override
    public final void toggle() {
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = (Context) this.hostContext;
            if (context != null) {
                boolean canWrite = Settings.System.canWrite(context);
                // Without write-settings access, ask the user to grant it and close the panel
                if (!canWrite) {
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Toast.makeText(context, R.string.write_setting_toast, Toast.LENGTH_LONG).show();
                    // A broadcast limited to this package asks for the control center to close
                    // before the settings screen is started.
                    Intent intent3 = new Intent(CommonUtils.appendPackageName(context, new StringBuilder(), ".service_close_control_center"));
                    intent3.setPackage(context.getPackageName());
                    context.sendBroadcast(intent3);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        if (TextUtils.equals("Meizu", Build.BRAND)) {
                            Intent intent5 = new Intent();
                            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent5.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent5.setData(Uri.fromParts("package", context.getPackageName(), null));
                            context.startActivity(intent5);
                        }
                        exception.printStackTrace();
                    }
                }

                // Without the permission the toggle stops here after closing the panel, so the
                // rotation setting is never written without access.
                if (!canWrite) {
                    Class serviceClass = ControlCenterPanel.serviceClass;
                    this.panel.closePanel();
                    return;
                }
            }
        }
        // 0 becomes 1 and 1 becomes 0; any other value leaves the setting unchanged, though the
        // panel still closes.
        int rotationMode = getRotationMode();
        if (rotationMode != 0) {
            if (rotationMode == 1) {
                applyRotationMode(0);
            }
        } else {
            applyRotationMode(1);
        }
        Class serviceClass = ControlCenterPanel.serviceClass;
        this.panel.closePanel();
    }

    public final int getRotationMode() {
        // If the setting is missing, the method reports 1, as if auto-rotation were on.
        int rotateState = 1;
        try {
            rotateState = Settings.System.getInt(((Context) hostContext).getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
        }
        return rotateState;
    }

    public final void bind(SwitchViewImageView icon) {
        rotationIcon = icon;
        int rotationMode = getRotationMode();
        // The setting value, 0 or 1, picks the icon directly from iconResIds.
        icon.setImageResource(iconResIds[rotationMode]);
        rotationObserver = new VolumeObserver(this);
        // Passing true also delivers changes on URIs below the setting's URI.
        context.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true,
                rotationObserver
        );
    }

    public final void updateIcon(int state) {
        rotationIcon.setImageResource(iconResIds[state]);
        StringBuilder builder = new StringBuilder();
        Context context = (Context) hostContext;
        String action = CommonUtils.appendPackageName(context, builder, ".state_change");
        Intent intent = new Intent(action);
        // Receivers of the state_change action get type "lock" and the state value, the same
        // extras that applyRotationMode sends.
        intent.putExtra("type", "lock");
        intent.putExtra("state", state);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public final void applyRotationMode(int mode) {
        Context context = (Context) hostContext;
        // When turning auto-rotation on, USER_ROTATION is first set to the display's current
        // rotation, before ACCELEROMETER_ROTATION is written.
        if (mode == 1) {
            int rotation = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation();
            Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, rotation);
        }
        // Any mode other than 1 writes 0, so only 1 turns auto-rotation on.
        if (mode == 1) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        } else {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        }
        rotationIcon.setImageResource(iconResIds[mode]);
        Intent intent = new Intent(CommonUtils.appendPackageName(context, new StringBuilder(), ".state_change"));
        intent.putExtra("type", "lock");
        intent.putExtra("state", mode);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
