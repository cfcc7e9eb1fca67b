/*
 * Each kind casts target to its own type: ControlCenterPanel for 0 and 1, ClockSettingActivity
 * otherwise, and a mismatched target throws ClassCastException. Kinds 0 and 1 share the
 * pref_control_center_prefernce file. In that file kind 0 keeps the system volume saved before
 * silencing so it can be restored. Kind 1 leaves a pending night-mode flag there, beside the
 * default preferences.
 */
package app.controlcenter.toggle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.clicks.ClockThemeAdapter;
import app.util.ActivityLauncher;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.x.launcher.R;
import com.jallevia.widget.clock.ClockSettingActivity;

/**
 * Single-class implementation of {@link CompoundButton.OnCheckedChangeListener}
 * for several toggles of the control-center and the clock widget settings
 * page. Behaviour is selected by the {@code kind} field:
 * <ul>
 *   <li>{@code 0} – Do-Not-Disturb / Silent mode toggle for the
 *       control-center.</li>
 *   <li>{@code 1} – Night-mode toggle: stores the matching preferences and
 *       marks the panel's dark mode as changed.</li>
 *   <li>default – clock-widget setting toggle: copies the checked state
 *       onto the {@link ClockSettingActivity} flag and notifies the
 *       clock adapter.</li>
 * </ul>
 */
public final class TileKeyMapper implements CompoundButton.OnCheckedChangeListener {
    public final int        kind;
    /**
     * Typed as KeyEvent.Callback so that both a View and an Activity can be passed.
     */
    public final KeyEvent.Callback target;

    public TileKeyMapper(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ControlCenterPanel panel = (ControlCenterPanel) this.target;
                final AudioManager audioManager = (AudioManager) panel.context.getSystemService(Context.AUDIO_SERVICE);
                final NotificationManager notificationManager = (NotificationManager) panel.context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Before API 24 no notification-policy access is needed, so the ringer is changed
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                    if (isChecked) {
                        panel.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_not_disturb_ios", isChecked).commit();
                        // Ringer mode 0 is silent; only when the phone is not already silent is
                        // the current volume of stream 1 (the system stream) saved, so an earlier
                        // saved value is kept if it was already silent.
                        if (audioManager.getRingerMode() != 0) {
                            panel.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putInt("pref_system_volume_ios", audioManager.getStreamVolume(1)).commit();
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                        }
                        panel.showToast(R.string.Silent_mode_On, true);
                        return;
                    }
                    panel.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_not_disturb_ios", isChecked).commit();
                    // Restores stream 1 to the saved volume, or to 0 if nothing was ever saved.
                    audioManager.setStreamVolume(1, panel.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).getInt("pref_system_volume_ios", 0), 0);
                    panel.showToast(R.string.Silent_mode_Off, true);
                    return;
                }
                // Without access the switch is forced back to off; this can call the listener
                // again with false.
                panel.notDisturbCheck.setChecked(false);

                // Execution reaches here only from API 24 on, since earlier versions pass the
                // check above; the user is sent to grant notification-policy access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    // The new-task flag is needed when starting from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityLauncher.startActivitySafely(panel.context, intent);
                    panel.closePanel();
                    Toast.makeText(panel.context, R.string.donotdisturb_permission_toast, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 1:
                ControlCenterPanel panel2 = (ControlCenterPanel) this.target;
                if (isChecked) {
                    // Both branches set pref_need_to_enable_night_mode to true; only
                    // pref_night_mode_enable in the default preferences follows the switch. commit
                    // writes synchronously before darkModeChanged is set.
                    panel2.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_need_to_enable_night_mode", true).commit();
                    PreferenceManager.getDefaultSharedPreferences(panel2.context).edit().putBoolean("pref_night_mode_enable", true).commit();
                } else {
                    panel2.context.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE).edit().putBoolean("pref_need_to_enable_night_mode", true).commit();
                    PreferenceManager.getDefaultSharedPreferences(panel2.context).edit().putBoolean("pref_night_mode_enable", false).commit();
                }
                panel2.darkModeChanged = true;
                return;
            default:
                ClockSettingActivity clockSettingActivity = (ClockSettingActivity) this.target;
                // The activity flag and, when an adapter exists, its colorEnabled both take the
                // checked state; notifyDataSetChanged redraws the items.
                clockSettingActivity.wallpaperColorAdapter = isChecked;
                ClockThemeAdapter adapter = clockSettingActivity.adapter;
                if (adapter != null) {
                    adapter.colorEnabled = isChecked;
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
