/*
 * Saves the shape switch state to preferences under "use_icon_shape", marks the settings as
 * changed and redraws the icons.
 */
package app.iconshape;

import android.widget.CompoundButton;

import com.extra.iconshape.activity.IconShapeSettingActivity;

import prefs.PrefsManager;

public final class ShapeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final IconShapeSettingActivity activity;

    public ShapeToggleListener(IconShapeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        IconShapeSettingActivity activity = this.activity;
        // The new value is committed before refreshIcons runs, so the redraw happens after the
        // preference holds the switch state.
        PrefsManager.getInstance(activity).commitBoolean(PrefsManager.getPreferencesName(activity), "use_icon_shape", checked);
        activity.changed = true;
        activity.refreshIcons();
    }
}
