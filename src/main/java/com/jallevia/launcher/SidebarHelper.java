package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.jallevia.slidingmenu.custom.SidebarEditActivity;

/**
 * Points the sidebar row of the settings at the sidebar editor.
 */
public final class SidebarHelper {
    private SidebarHelper() {
    }

    /** Accepts null, for settings layouts without a sidebar row. */
    public static void bindPreference(Preference preference) {
        if (preference != null) {
            // Opening the row then starts the sidebar editor through this intent.
            preference.setIntent(new Intent(preference.getContext(), SidebarEditActivity.class));
        }
    }
}
