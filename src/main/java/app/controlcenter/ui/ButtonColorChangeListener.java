/*
 * Handles a change to the control-center button color preference. When the new color differs from
 * the stored one, it saves the color, tints the floating button's background drawable and repaints
 * the preview swatch. It returns true in every case, so the preference always accepts the value.
 */
package app.controlcenter.ui;

import android.graphics.PorterDuff;
import android.preference.Preference;

import app.util.CollectionUtils;
import settings.ControlCenterButtonSetting;

public final class ButtonColorChangeListener implements Preference.OnPreferenceChangeListener {
    public final ControlCenterButtonSetting setting;

    public ButtonColorChangeListener(ControlCenterButtonSetting buttonSetting) {
        setting = buttonSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int k = ControlCenterButtonSetting.mode;
        ControlCenterButtonSetting controlCenterButtonSetting = setting;
        CollectionUtils.getControlButtonColor(controlCenterButtonSetting);
        // The new value must be an Integer. When it equals the stored color, nothing is written or
        // redrawn.
        if (CollectionUtils.getControlButtonColor(controlCenterButtonSetting) != ((Integer) obj).intValue()) {
            int intValue = ((Integer) obj).intValue();
            ControlCenterButtonSetting controlCenterButtonSetting2 = controlCenterButtonSetting;
            // commit() writes synchronously, so a later read of the button color sees the new
            // value at once.
            controlCenterButtonSetting2.getSharedPreferences("pref_control_center_prefernce", 0).edit().putInt("pref_control_center_button_color", intValue).commit();
            ControlCenterButtonView controlCenterButtonView = controlCenterButtonSetting.controlCenter.buttonView;
            if (controlCenterButtonView != null) {
                // SRC_IN keeps the drawable's shape and alpha but replaces its pixels with the
                // chosen color.
                controlCenterButtonView.backgroundDrawable.setColorFilter(((Integer) obj).intValue(), PorterDuff.Mode.SRC_IN);
                if (controlCenterButtonView.buttonLayout != null) {
                    // Setting the tinted drawable again makes the image show the new color. When
                    // the button view does not exist, only the saved value and the preview change.
                    controlCenterButtonView.backgroundImage.setBackgroundDrawable(controlCenterButtonView.backgroundDrawable);
                }
            }
            controlCenterButtonSetting.colorPreview.setBackgroundColor(((Integer) obj).intValue());
        }
        return true;
    }
}
