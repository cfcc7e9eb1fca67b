/*
 * Applies a folder expand background colour picked in a preference. The new value is set on the
 * folder icon's expand layout and saved under a key built from the folder id, and the icon info's
 * "folder_bg_" entry is removed asynchronously from "folder_expand_pref". Returning true lets the
 * preference accept the new value.
 */
package com.jallevia.launcher;

import android.net.Uri;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

final class Workspace$25$8 implements Preference.OnPreferenceChangeListener {
    final Workspace$25 owner;
    final FolderIcon folderIcon;

    public Workspace$25$8(final Workspace$25 owner, final FolderIcon folderIcon) {
        this.owner = owner;
        this.folderIcon = folderIcon;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        // Throws ClassCastException unless the preference delivers an Integer.
        final int intValue = (int)o;
        final FolderExpandLayout expandLayout = this.folderIcon.getExpandLayout();
        final ItemInfo mInfo;
        // With no expand layout nothing is saved, yet the change is still accepted.
        if ((expandLayout != null)) {
            expandLayout.setCustomColor(intValue);
            final Launcher launcher = this.owner.outerWorkspace.mLauncher;
            // The long id is narrowed to int for the key; id 42 gives "folder_expand_bg_color_42".
            int id = (int)this.folderIcon.mFolder.mInfo.id;
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            PrefsManager.getInstance(launcher).commitInt(intValue, PrefsManager.getPreferencesName(launcher), "folder_expand_bg_color_" + id);
            mInfo = this.folderIcon.mInfo;
            PrefsManager.getInstance(this.owner.outerWorkspace.mLauncher).removeAsync("folder_expand_pref", "folder_bg_" + mInfo.id);
        }
        return true;
    }
}
