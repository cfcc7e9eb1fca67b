/*
 * Settings screen for the eye-protection filter. onCreate picks the filter backend once: the
 * vendor service on Xiaomi with MIUI version 8 below API 25, and the window filter otherwise. It
 * then wraps four rows in SettingRow, loads the stored state into them and attaches listeners. The
 * main switch stores its state, enables or disables the other rows and starts or stops the filter.
 * The schedule toggle stores pref_protection_timing and refreshes the time rows. Stored times are
 * hour and minute strings split on a colon, compared with the clock in minutes since midnight.
 */
package com.welrovan.sidebar;

import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.x.launcher.R;

import java.util.Calendar;

import app.brightness.BrightnessHelper;
import app.brightness.XiaomiBrightnessHelper;
import app.util.CollectionUtils;
import device.compat.DeviceCompat;
import quavetro.DialogDismissListener;
import quavetro.EndTimeListener;
import quavetro.OverlayPermissionListener;
import quavetro.StartTimeListener;

/**
 * Eye protection: a warm screen filter, switched on by hand or on a daily schedule between a start
 * and an end time. The filter is an overlay window, or on old MIUI the vendor's service.
 */
public class QuaveTroActivity extends AppCompatActivity {
    /**
     * Mirrors the main switch. refreshSchedule reads it, so the time rows stay disabled while
     * protection is off.
     */
    public boolean protectionEnabled;
    /**
     * Decides which of serviceFilter and windowFilter onCreate sets; only that one is non-null.
     */
    public boolean serviceMode;
    public SettingRow switchView;
    public SettingRow scheduleItem;
    public SettingRow startTimeItem;
    public SettingRow endTimeItem;
    public View settingsContainer;
    public XiaomiBrightnessHelper serviceFilter;
    public BrightnessHelper windowFilter;

    /** One row of the screen: an optional on/off toggle, or a value shown on the right. */
    public static final class SettingRow {
        public final View view;
        public final TextView valueText;
        public final CompoundButton toggle;
        public boolean checked;

        SettingRow(View view) {
            this.view = view;
            // Looks up both parts by id under the row and leaves a field null when it is missing.
            // onCreate uses toggle on the switch and schedule rows, and refreshSchedule uses
            // valueText on the time rows, so those layouts must provide them.
            View value = view.findViewById(R.id.quavetro_row_value);
            this.valueText = value instanceof TextView ? (TextView) value : null;
            View toggle = view.findViewById(R.id.quavetro_row_toggle);
            this.toggle = toggle instanceof CompoundButton ? (CompoundButton) toggle : null;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            if (toggle != null) {
                toggle.setChecked(checked);
            }
        }

        public void setItemEnabled(boolean enabled) {
            view.setEnabled(enabled);
            // Disabled rows are dimmed to 40% opacity.
            view.setAlpha(enabled ? 1f : 0.4f);
            if (toggle != null) {
                toggle.setEnabled(enabled);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quavetro_activity);
        serviceMode = TextUtils.equals("Xiaomi", Build.BRAND) && DeviceCompat.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25;
        if (serviceMode) {
            serviceFilter = XiaomiBrightnessHelper.getInstance(this);
        } else {
            windowFilter = BrightnessHelper.getInstance(this);
        }
        switchView = new SettingRow(findViewById(R.id.quavetro_switch));
        scheduleItem = new SettingRow(findViewById(R.id.quavetro_schedule));
        startTimeItem = new SettingRow(findViewById(R.id.quavetro_start_time));
        endTimeItem = new SettingRow(findViewById(R.id.quavetro_end_time));
        settingsContainer = findViewById(R.id.quavetro_settings);

        // The first run defaults to off.
        protectionEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_eye_protection", false);
        switchView.setChecked(protectionEnabled);
        scheduleItem.setChecked(CollectionUtils.isProtectionTimingEnabled(this));
        // Runs after protectionEnabled and the schedule row's state are set, because
        // refreshSchedule reads both.
        refreshSchedule();
        setItemsEnabled(protectionEnabled);

        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // state does not run onProtectionChanged.
        switchView.toggle.setOnCheckedChangeListener((button, isChecked) -> onProtectionChanged(isChecked));
        scheduleItem.toggle.setOnCheckedChangeListener((button, isChecked) -> {
            scheduleItem.checked = isChecked;
            // commit writes the preference synchronously before the rows refresh.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_protection_timing", isChecked).commit();
            refreshSchedule();
        });
        startTimeItem.view.setOnClickListener(v -> showTimePicker(true));
        endTimeItem.view.setOnClickListener(v -> showTimePicker(false));
        findViewById(R.id.quavetro_back).setOnClickListener(v -> finish());
    }

    private void onProtectionChanged(boolean isChecked) {
        switchView.checked = isChecked;
        // Only the window filter on API 23 and later needs the overlay permission. The same
        // handled array is passed to both dialog listeners.
        if (isChecked && Build.VERSION.SDK_INT >= 23 && !serviceMode && !Settings.canDrawOverlays(this)) {
            // The filter is an overlay window; without the permission the switch is rolled back
            // unless the user goes to grant it.
            boolean[] handled = new boolean[1];
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.notice)
                    .setMessage(R.string.request_draw_over_app)
                    .setPositiveButton(R.string.got_it, new OverlayPermissionListener(this, handled))
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(new DialogDismissListener(this, handled))
                    .show();
        }
        // The state is stored and the filter applied straight away, without waiting for the
        // dialog.
        protectionEnabled = isChecked;
        CollectionUtils.setQuaveTro(this, isChecked);
        setItemsEnabled(isChecked);
        if (serviceMode) {
            if (isChecked) {
                serviceFilter.startFilter();
            } else {
                serviceFilter.stopFilter();
            }
        } else if (isChecked) {
            windowFilter.showFilter();
        } else {
            windowFilter.hideFilter();
        }
    }

    private void setItemsEnabled(boolean enabled) {
        scheduleItem.setItemEnabled(enabled);
        startTimeItem.setItemEnabled(enabled);
        endTimeItem.setItemEnabled(enabled);
        settingsContainer.setEnabled(enabled);
    }

    private void showTimePicker(boolean start) {
        String time = start ? CollectionUtils.getProtectionStartTime(this) : CollectionUtils.getProtectionEndTime(this);
        int[] hm = parse(time);
        // The picker opens in 24-hour mode, preset to the stored hour and minute.
        new TimePickerDialog(this, start ? new StartTimeListener(this) : new EndTimeListener(this), hm[0], hm[1], true).show();
    }

    private static int[] parse(String time) {
        // For example, "22:30" gives [22, 30]. A string without a colon or with non-numeric parts
        // throws.
        String[] parts = time.split(":");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /** Shows the stored times; the time rows only matter while the schedule is on. */
    public void refreshSchedule() {
        startTimeItem.valueText.setText(CollectionUtils.getProtectionStartTime(this));
        endTimeItem.valueText.setText(CollectionUtils.getProtectionEndTime(this));
        boolean schedule = scheduleItem.checked && protectionEnabled;
        startTimeItem.setItemEnabled(schedule);
        endTimeItem.setItemEnabled(schedule);
    }

    /** Whether now lies between the start and the end time; a window may run past midnight. */
    public boolean isInProtectionTime() {
        int[] start = parse(CollectionUtils.getProtectionStartTime(this));
        int[] end = parse(CollectionUtils.getProtectionEndTime(this));
        Calendar now = Calendar.getInstance();
        // Minutes since midnight; for example, 23:15 gives 1395.
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = start[0] * 60 + start[1];
        int to = end[0] * 60 + end[1];
        // Equal start and end times mean an empty window.
        if (from == to) {
            return false;
        }
        // For example, 22:00–07:00 gives from 1320 and to 420. At 23:15 (1395) it is true, at
        // 06:59 (419) true, and at 12:00 false. The end minute itself is excluded.
        return from < to ? current >= from && current < to : current >= from || current < to;
    }
}
