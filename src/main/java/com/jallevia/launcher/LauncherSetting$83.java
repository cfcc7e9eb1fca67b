/*
 * Handles preference changes in one of two modes, chosen at construction. Mode 0 accepts the
 * change only when AppUtil reports the feature unlocked or PrimeHelper.showPrimeFeatures returns
 * false. Any other mode treats the new value as a drawer background style name and picks a preview
 * color for it. It may open a color picker for a custom color, then updates the background style
 * preview in the hosting DrawerPrefActivity.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$83 implements Preference.OnPreferenceChangeListener {
    public final int mode;
    final Context context;

    public LauncherSetting$83(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.mode) {
            case 0:
                // The context is cast to Activity here, so this mode needs an activity context.
                return AppUtil.isFeatureUnlock(this.context) || !PrimeHelper.showPrimeFeatures((Activity) this.context);
            default:
                // The Default style keeps this starting value, which is also the value the Dark
                // style sets.
                int color = 1610612736;
                CharSequence value = (CharSequence) newValue;
                if (!TextUtils.equals("Default", value)) {
                    if (TextUtils.equals("Light", value)) {
                        // Light and Dark also reset the initial color of the icon label color
                        // picker; Transparent and Blur wallpaper leave that picker alone.
                        DrawerPrefActivity.getIconLabelColor((DrawerPrefActivity) this.context).setInitialColor(-16777216);
                        color = -855310;
                    } else if (TextUtils.equals("Dark", value)) {
                        DrawerPrefActivity.getIconLabelColor((DrawerPrefActivity) this.context).setInitialColor(-16777216);
                        color = 1610612736;
                    } else if (TextUtils.equals("Transparent", value)) {
                        color = 16777215;
                    } else if (TextUtils.equals("Blur wallpaper", value)) {
                        color = -16777216;
                    } else {
                        // Any unrecognised style name opens a picker for a custom background
                        // color, seeded from the saved pref_drawer_bg_color value, and the preview
                        // gets -1.
                        ColorPickerPreference pickerPreference = new ColorPickerPreference((DrawerPrefActivity) this.context);
                        pickerPreference.setKey("pref_drawer_bg_color");
                        pickerPreference.alphaSliderEnabled = true;
                        pickerPreference.hexValueEnabled = true;
                        pickerPreference.setInitialColor(PreferenceManager.getDefaultSharedPreferences((DrawerPrefActivity) this.context).getInt("pref_drawer_bg_color", -16777216));
                        pickerPreference.showColorPicker();
                        pickerPreference.setOnPreferenceChangeListener(new Folder$3$1(this, 2));
                        color = -1;
                    }
                }
                // Every style name ends in true, so this mode never rejects the change. The
                // preview update is skipped when the style preference is absent.
                if (DrawerPrefActivity.getBgColorStyle((DrawerPrefActivity) this.context) != null) {
                    DrawerPrefActivity.getBgColorStyle((DrawerPrefActivity) this.context).setmPreviewColor(color);
                    return true;
                }
                return true;
        }
    }
}
