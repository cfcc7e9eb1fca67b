package com.jallevia.launcher.setting.sub;

/**
 * Told each time a CustomPreference row is bound, that is, shown in the list.
 */
public interface CustomPreference$OnPreferenceVisibleListener {
    /**
     * Called on every bind, so it can run many times for one row.
     */
    void onPreferenceVisible();
}
