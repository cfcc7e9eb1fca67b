/*
 * Checkbox listener that saves the tidy-with-rarely-used option to the launcher's preferences and
 * keeps a second checkbox in step.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jallevia.launcher.setting.data.SettingData;
import prefs.PrefsManager;

final class Launcher$22 implements CompoundButton.OnCheckedChangeListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    public Launcher$22(Launcher launcher, CheckBox tidyIconWithRarely) {
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // Stored under tidy_icon_with_rarely in the launcher's named preferences file, then copied
        // to the held checkbox, which may be the one that fired.
        PrefsManager.getInstance(this.launcher).commitBoolean(PrefsManager.getPreferencesName(this.launcher), "tidy_icon_with_rarely", isChecked);
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}
