/*
 * Applies a picked end time: formats it, shows it on endTimeItem, persists it, refreshes the
 * schedule and turns protection on when now falls inside an enabled schedule.
 */
package quavetro;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

import com.welrovan.sidebar.QuaveTroActivity;
import com.model.x.launcher.R;

public final class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
	public final QuaveTroActivity activity;

	public EndTimeListener(QuaveTroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
		String str;
		QuaveTroActivity activity = this.activity;
		// Single-digit minutes are padded by hand, e.g. 7 and 5 give "7:05"; other minutes go
		// through the end-time format string.
		if (minute >= 0 && minute <= 9) {
			str = hourOfDay + ":0" + minute;
		} else {
			str = String.format(activity.getResources().getString(R.string.eye_protection_end_time), new Object[] { Integer.valueOf(hourOfDay), Integer.valueOf(minute) });
		}
		activity.endTimeItem.valueText.setText(str);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_end_time", str).commit();
		activity.refreshSchedule();
		// Only turns the switch on; being outside the window never turns it off here.
		if (activity.isInProtectionTime() && activity.scheduleItem.checked) {
            activity.switchView.setChecked(true);
		}
	}
}
