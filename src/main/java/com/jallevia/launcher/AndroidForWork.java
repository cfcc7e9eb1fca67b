package com.jallevia.launcher;

import android.content.Context;

import prefs.PrefsManager;

/**
 * Remembers whether the user has opened the sidebar (work-profile apps) settings.
 */
public final class AndroidForWork {
    private AndroidForWork() {
    }

    public static void setAwState(Context context, boolean visited) {
        // Stored under the key pref_aw_state, in the preferences file named by getPreferencesName.
        PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_aw_state", visited);
    }
}
