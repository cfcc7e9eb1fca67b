package com.jallevia.launcher.setting.sub;

import android.widget.CompoundButton;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Listeners of the state rows in the app library settings.
 */
public final class CustomStatePreference {
    private CustomStatePreference() {
    }

    /**
     * Kind 1: the left choice of LibraryStatePreference, "swipe up opens the app library", stored as
     * swipe-up gesture 17.
     */
    public static final class CompoundButtonClick implements CompoundButton.OnCheckedChangeListener {
        public final LibraryStatePreference preference;
        public final int kind;

        public CompoundButtonClick(LibraryStatePreference preference, int kind) {
            this.preference = preference;
            this.kind = kind;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (kind == 1 && isChecked) {
                SettingData.setGuestureAction(LibraryStatePreference.contextOf(preference), "pref_guesture_swipe_up", String.valueOf(17));
            }
        }
    }
}
