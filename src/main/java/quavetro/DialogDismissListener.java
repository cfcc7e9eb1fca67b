/*
 * When a dismissal was not marked handled, turns protection off and brings the switch, stored
 * setting, items and active filter in line.
 */
package quavetro;

import android.content.DialogInterface;

import com.welrovan.sidebar.QuaveTroActivity;

import app.util.CollectionUtils;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
	public final QuaveTroActivity activity;
	public final boolean[] resultFlag;

	public DialogDismissListener(QuaveTroActivity activity, boolean[] handled) {
		this.activity = activity;
		this.resultFlag = handled;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// One-element array, so a click listener can set it to true before dismissal and skip this
		// rollback.
		if (!this.resultFlag[0]) {
			QuaveTroActivity activity = this.activity;
			// Assignment, not comparison: protectionEnabled first takes the switch state, and the
			// rollback runs only if the switch was on.
			if (activity.protectionEnabled = activity.switchView.checked) {
				activity.protectionEnabled = false;
				activity.switchView.setChecked(false);
				CollectionUtils.setQuaveTro(activity, activity.protectionEnabled);
				activity.scheduleItem.setItemEnabled(activity.protectionEnabled);
				activity.startTimeItem.setItemEnabled(activity.protectionEnabled);
				activity.endTimeItem.setItemEnabled(activity.protectionEnabled);
				activity.settingsContainer.setEnabled(activity.protectionEnabled);
				// serviceMode decides which filter is the active one to stop.
				if (activity.serviceMode) {
					activity.serviceFilter.stopFilter();
				} else {
					activity.windowFilter.hideFilter();
				}
			}
		}
	}

}
