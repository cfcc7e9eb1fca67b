/*
 * Runnable that runs one of two deferred jobs picked by mode. Mode 0 reads a child of the settings
 * list, chosen by launcher variant, and starts the on-draw animation of the security and privacy
 * preference. Any other mode applies a pending SharedPreferences editor. Target and mode are fixed
 * at construction, so the target's type must match the mode or run() throws ClassCastException.
 */
package com.jallevia.launcher;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.setting.sub.AnimePreference;


public final class AnimeDrawTask implements Runnable {
    /**
     * Mode 0 animates the settings screen with target as a LauncherSetting. Any other value
     * applies target as a SharedPreferences.Editor and skips a null one.
     */
    public final int mode;
    public final Object target;

    public AnimeDrawTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                LauncherSetting ctx = (LauncherSetting) target;
                // The child index depends on the variant flags, checked in this order: 8 for
                // IS_CREATIVE_LAUNCHER or IS_S10_LAUNCHER, 7 for IS_S20_LAUNCHER or
                // IS_XDROID_LAUNCHER, and 9 otherwise.
                if (Utilities.IS_CREATIVE_LAUNCHER)
                    ctx.getListView().getChildAt(8);
                else if (Utilities.IS_S10_LAUNCHER) {
                    ctx.getListView().getChildAt(8);
                } else if (Utilities.IS_S20_LAUNCHER) {
                    ctx.getListView().getChildAt(7);
                } else if (Utilities.IS_XDROID_LAUNCHER) {
                    ctx.getListView().getChildAt(7);
                } else {
                    ctx.getListView().getChildAt(9);
                }
                Preference pref_common_security_and_privacy = ctx.pref_common_security_and_privacy;
                // Any other preference type, or null, is left alone and no animation starts.
                if(pref_common_security_and_privacy instanceof AnimePreference){
                    ((AnimePreference) pref_common_security_and_privacy).addAnimeOnDraw();
                }
                break;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) target;
                if (editor != null) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the thread running this task does not wait for the write.
                    editor.apply();
                }
                break;
            }

        }
    }
}
