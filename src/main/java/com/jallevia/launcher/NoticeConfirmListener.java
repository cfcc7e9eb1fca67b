/*
 * Confirm handler whose kind is fixed by the constructor used. The DrawerPrefActivity constructor
 * sets kind 0, which saves the drawer icon scale. The LauncherSetting constructor sets kind 1,
 * which turns on the swipe-down gesture and updates two checkbox preferences.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

public final class NoticeConfirmListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Holds the DrawerPrefActivity for kind 0 and the checkbox to tick for kind 1.
     */
    public final Object owner;
    /**
     * The preference being edited for kind 0. For kind 1 it is the other swipe checkbox, which may
     * be null.
     */
    public final Preference preference;
    public final Activity activity;

    public NoticeConfirmListener(DrawerPrefActivity settings, Preference pref, DrawerPrefActivity activity) {
        this.kind = 0;
        owner = settings;
        preference = pref;
        this.activity = activity;
    }

    public NoticeConfirmListener(LauncherSetting setting, CheckBoxPreference preferenceDrawerSwipe, CheckBoxPreference swipeDown) {
        this.kind = 1;
        activity = setting;
        owner = preferenceDrawerSwipe;
        preference = swipeDown;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // The dialog is handed over, so dismissing it is left to saveIconScale.
                DrawerPrefActivity.saveIconScale((DrawerPrefActivity) owner, preference,
                        activity, dialog);
                break;
            default:
                // Enables the swipe-down gesture and turns off the other swipe preference
                Workspace.mSwipeGestureOn = true;
                // Stores the value "1" under the pref_guesture_swipe_down key.
                SettingData.setGuestureAction(activity, "pref_guesture_swipe_down", "1");

                ((CheckBoxPreference) owner).setChecked(true);

                // A null second checkbox is skipped; otherwise it is both disabled and unchecked.
                if (preference != null) {
                    preference.setEnabled(false);
                    ((CheckBoxPreference) preference).setChecked(false);
                }

                dialog.dismiss();
                break;
        }
    }
}
