/*
 * Applies a picked start time: formats it, shows it on startTimeItem, saves it to preferences,
 * refreshes the schedule and turns the switch on if now is inside an enabled schedule.
 */
package quavetro;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

import com.welrovan.sidebar.QuaveTroActivity;
import com.model.x.launcher.R;

public final class StartTimeListener implements TimePickerDialog.OnTimeSetListener {
	public final QuaveTroActivity activity;

	public StartTimeListener(QuaveTroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
		String str;
		QuaveTroActivity activity = this.activity;
		// Minutes 0 to 9 are zero-padded by hand, e.g. 21 and 3 give "21:03"; larger minutes use
		// the start-time format string.
		if (minute >= 0 && minute <= 9) {
			str = hourOfDay + ":0" + minute;
		} else {
			str = String.format(activity.getResources().getString(R.string.eye_protection_start_time), new Object[] { Integer.valueOf(hourOfDay), Integer.valueOf(minute) });
		}
		activity.startTimeItem.valueText.setText(str);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_protection_start_time", str).commit();
		activity.refreshSchedule();
		if (activity.isInProtectionTime() && activity.scheduleItem.checked) {
            activity.switchView.setChecked(true);
		}
	}
}
