/*
 * Reacts to a switch's checked change, choosing behaviour by type. Type 0 updates label visibility
 * on the free-style settings screen and redraws its shape preview. Any other type treats the
 * target as the control-center panel and handles the eye-protection switch. When it is turned on,
 * Xiaomi and Meizu devices lacking overlay permission, and on newer APIs any device without
 * overlay permission, get a dialog instead, and the switch is reset. Otherwise the preference is
 * committed, a timed-window check may record the day and show a toast, and the screen filter is
 * started or stopped through one of two brightness managers.
 */
package app.freestyle;

import android.app.AppOpsManager;
import android.content.Context;
import android.provider.Settings;
import android.net.Uri;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.controlcenter.toggle.RetryClickListener;
import app.util.ActivityLauncher;
import app.util.CollectionUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;
import com.jallevia.launcher.DismissDialogListener;
import com.jallevia.launcher.LauncherDialogAction;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;
import prefs.PrefsManager;

import java.lang.reflect.Method;
import java.util.Calendar;

public final class ControlSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The target is cast according to type: 0 expects FreeStyleSettingActivity and every other
     * value expects ControlCenterPanel, so a mismatched pair throws ClassCastException on the
     * first change.
     */
    public final KeyEvent.Callback target;
    public final int type;

    public ControlSwitchListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        KeyEvent.Callback callback = target;
        switch (type) {
            case 0:
                // Stores the flag on both the activity and its style, then refreshes and
                // invalidates the shape view so the preview is redrawn.
                FreeStyleSettingActivity activity = (FreeStyleSettingActivity) callback;
                activity.appsShowLabel = isChecked;
                activity.mStyle.setShowLabels(isChecked);
                activity.mShapeView.refresh();
                activity.mShapeView.invalidate();
                return;
            default:
                ControlCenterPanel panel = (ControlCenterPanel) callback;
                // Labeled block: breaking out of it skips the dialog and continues to the Meizu
                // and generic checks. It is entered only when turning on, the brand is exactly
                // "Xiaomi" (case-sensitive), and either the MIUI version is above 8 or the API-25
                // flag is set.
                xiaomiCheck:
                if (isChecked
                        && TextUtils.equals("Xiaomi", Build.BRAND)
                        && (ActivityLauncher.getMiuiVersion() > 8
                        || ActivityLauncher.isApi25OrAbove)) {
                    Context context = panel.context;
                    int version = Build.VERSION.SDK_INT;
                    // Below SDK 19 the whole block is skipped and control falls through with no
                    // dialog.
                    if (version >= 19) {
                        if (version >= 19) {
                            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                            try {
                                // Op 24 is "draw over other apps"; 0 means it is allowed
                                Class<?> cls = AppOpsManager.class;
                                // checkOp is looked up by reflection with the signature (int, int,
                                // String); the chained assignment sets both the first and second
                                // parameters to int.
                                Class[] clsArr = new Class[3];
                                clsArr[1] = clsArr[0] = Integer.TYPE;
                                clsArr[2] = String.class;
                                Method checkOp = cls.getDeclaredMethod("checkOp", clsArr);
                                // A nonzero result, or any reflection failure caught below, leaves
                                // the block unbroken, so the permission is treated as missing and
                                // the dialog is shown.
                                int result = (int) checkOp.invoke(appOpsManager,
                                        24, Binder.getCallingUid(), context.getPackageName());
                                if (result == 0) {
                                    break xiaomiCheck;
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(panel.context, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                        builder.setTitle(R.string.notice)
                                .setMessage(R.string.set_popup_window_perm_on_xiaomi_text)
                                .setNegativeButton(R.string.cancel, new DismissDialogListener(2))
                                .setPositiveButton(R.string.got_it, new LauncherDialogAction(this, 3));
                        builder.show();
                        // Resets the switch to off and returns before the preference and filter
                        // are touched.
                        panel.quaveTroCheck.setChecked(false);
                        return;
                    }
                }
                // Same check as the Xiaomi block, but this dialog cannot be cancelled and its
                // positive button uses a RetryClickListener.
                meizuCheck:
                if (isChecked
                        && TextUtils.equals("Meizu", Build.BRAND)) {
                    Context context = panel.getContext();
                    Class cls = ControlCenterPanel.serviceClass;
                    int version = Build.VERSION.SDK_INT;
                    if (version >= 19) {
                        if (version >= 19) {
                            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                            try {
                                Class<?> cls2 = AppOpsManager.class;
                                Class[] clsArr = new Class[3];
                                clsArr[1] = clsArr[0] = Integer.TYPE;
                                clsArr[2] = String.class;
                                Method checkOp = cls2.getDeclaredMethod("checkOp", clsArr);
                                int result = (int) checkOp.invoke(appOpsManager,
                                        24, Binder.getCallingUid(), context.getPackageName());
                                if (result == 0) {
                                    break meizuCheck;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(panel.context, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                        builder.setTitle(R.string.notice)
                                .setMessage(R.string.set_popup_window_perm_on_meizu_text)
                                .setNegativeButton(R.string.cancel, new DismissDialogListener(0))
                                .setCancelable(false)
                                .setPositiveButton(R.string.got_it, new RetryClickListener(this, 0));
                        builder.show();
                        panel.quaveTroCheck.setChecked(false);
                        return;
                    }
                }
                // Runs for every brand, including Xiaomi and Meizu devices whose app-op check
                // passed above. For example, a Xiaomi device with op 24 allowed breaks out of its
                // block, skips the Meizu block, and is still stopped here if the API-25 flag is
                // set and canDrawOverlays is false.
                if (isChecked
                        && ActivityLauncher.isApi25OrAbove
                        && !ActivityLauncher.canDrawOverlays(panel.context)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(panel.context, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                    builder.setTitle(R.string.notice)
                            .setMessage(R.string.request_draw_over_app)
                            .setNegativeButton(R.string.cancel, new DismissDialogListener(0))
                            .setPositiveButton(R.string.got_it, (dialog, which) -> {
                                // Opens the system page where drawing over other apps is allowed.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + panel.context.getPackageName()));
                                // Starting an activity from a context that may not be an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    panel.context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .setCancelable(false);
                    builder.show();
                    panel.quaveTroCheck.setChecked(false);
                    return;
                }
                // Written for both on and off; commit writes synchronously, unlike apply.
                PreferenceManager.getDefaultSharedPreferences(panel.context).edit().putBoolean("pref_eye_protection", isChecked).commit();
                if (CollectionUtils.isProtectionTimingEnabled(panel.getContext())) {
                    String protectionStartTime = CollectionUtils.getProtectionStartTime(panel.getContext());
                    String protectionEndTime = CollectionUtils.getProtectionEndTime(panel.getContext());
                    Calendar instance = Calendar.getInstance();
                    int currentHour = instance.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = instance.get(Calendar.MINUTE);
                    // Start and end times are stored as "hour:minute" strings. A value without a
                    // colon throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
                    // NumberFormatException.
                    String[] split = protectionStartTime.split(":");
                    int startHour = Integer.valueOf(split[0]);
                    int startMinute = Integer.valueOf(split[1]);
                    String[] split2 = protectionEndTime.split(":");
                    int endHour = Integer.valueOf(split2[0]);
                    int endMinute = Integer.valueOf(split2[1]);
                    boolean shouldDisable;
                    if (ControlCenterPanel.isAfter(startHour, startMinute, endHour, endMinute)) {
                        shouldDisable = !ControlCenterPanel.isAfter(currentHour, currentMinute, startHour, startMinute) && ControlCenterPanel.isAfter(currentHour, currentMinute, endHour, endMinute);
                    } else {
                        // In this branch an identical start and end never sets shouldDisable.
                        shouldDisable = (startHour != endHour || startMinute != endMinute) && (!ControlCenterPanel.isAfter(currentHour, currentMinute, startHour, startMinute) || ControlCenterPanel.isAfter(currentHour, currentMinute, endHour, endMinute));
                    }
                    // Records today's day of month under the regular-mode tag and shows a toast.
                    // The switch is not reversed here, so the filter below is still applied.
                    if (shouldDisable) {
                        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        Context context2 = panel.getContext();
                        PrefsManager.getInstance(context2).commitInt(dayOfMonth, PrefsManager.getPreferencesName(context2), "pref_eye_protection_mode_regular_tag");
                        panel.showToast(R.string.protect_eye_mode_close_in_effect, false);
                    }
                }
                // isXiaomiMode chooses between alternateBrightnessManager (start/stop) and
                // brightnessManager (show/hide).
                if (isChecked) {
                    if (panel.isXiaomiMode) {
                        panel.alternateBrightnessManager.startFilter();
                    } else {
                        panel.brightnessManager.showFilter();
                    }
                    Context context3 = panel.getContext();
                    PrefsManager.getInstance(context3).commitInt(0, PrefsManager.getPreferencesName(context3), "pref_desktop_color_layer");
                    return;
                } else if (panel.isXiaomiMode) {
                    panel.alternateBrightnessManager.stopFilter();
                    return;
                } else {
                    panel.brightnessManager.hideFilter();
                    return;
                }
        }
    }
}
