/*
 * Handles the confirm button of the dock gesture dialog by rebuilding the saved gesture string. It
 * drops any existing up (3) and down (4) groups for the dialog's item and keeps every other
 * five-field group. It then appends the item's new up and down groups, taken from the fields of
 * the owning DockGesturesInfo. While rebuilding, it recomputes Launcher.isGuesturesDock so the
 * flag is true if any kept group or either new switch is non-zero, and it stores that flag as a
 * boolean preference. Afterwards it clears the launcher's reference to the dialog owner and
 * dismisses the dialog.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.net.Uri;

import com.jallevia.launcher.setting.data.SettingData;

import prefs.PrefsManager;

import java.util.ArrayList;

final class DockGesturesInfo$3 implements DialogInterface.OnClickListener {
    /**
     * Supplies the item id, the launcher and the user's chosen up/down values.
     */
    final DockGesturesInfo owner;
    /**
     * The saved string as split on "::" when the dialog opened, or null if nothing was saved; it
     * is read in steps of five.
     */
    final String[] settings;

    private void saveSetPrf(StringBuffer stringBuffer) {
        // onClick reset the flag to false, and kept groups may have set it again; here the new
        // groups can only raise it, never lower it.
        if (owner.upSpinnerSwitch != 0 || owner.downSpinnerSwitch != 0) {
            Launcher.isGuesturesDock = true;
        }
        if(Launcher.isGuesturesDock){
            Launcher Launcher = DockGesturesInfo.getLauncher(owner);
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            PrefsManager.getInstance(Launcher).commitBoolean(PrefsManager.getPreferencesName(Launcher), "pref_dock_app_up_and_down_enable", true);
        }else{
            Launcher Launcher = DockGesturesInfo.getLauncher(owner);
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            PrefsManager.getInstance(Launcher).commitBoolean(PrefsManager.getPreferencesName(Launcher), "pref_dock_app_up_and_down_enable", false);
        }
        // Appends two groups in the same id::direction::action::app::intent:: layout that
        // showDockGesturesDialog parses: the item id, 3 and the up values, then the item id, 4 and
        // the down values.
        stringBuffer.append(DockGesturesInfo.getInfo(owner).id);
        stringBuffer.append("::");
        stringBuffer.append(3);
        stringBuffer.append("::");
        stringBuffer.append(owner.upSpinnerSwitch);
        stringBuffer.append("::");
        stringBuffer.append(owner.upLauncherApp);
        stringBuffer.append("::");
        stringBuffer.append(owner.upShortcutIntent);
        stringBuffer.append("::");
        stringBuffer.append(DockGesturesInfo.getInfo(owner).id);
        stringBuffer.append("::");
        stringBuffer.append(4);
        stringBuffer.append("::");
        stringBuffer.append(owner.downSpinnerSwitch);
        stringBuffer.append("::");
        stringBuffer.append(owner.downLauncherApp);
        stringBuffer.append("::");
        stringBuffer.append(owner.downShortcutIntent);
        stringBuffer.append("::");
        String value = stringBuffer.toString();
        Launcher Launcher = DockGesturesInfo.getLauncher(owner);
        PrefsManager.getInstance(Launcher).commitString(PrefsManager.getPreferencesName(Launcher), "pref_dock_app_up_and_down", value);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ItemInfo info = DockGesturesInfo.getInfo(owner);
        String[] entries = this.settings;
        if (entries != null) {
            // Start indexes of the saved groups that belong to this item
            ArrayList matchedIndexes = new ArrayList();
            String itemId = info.id + "";
            // Only group start positions are compared, so an app or intent field that happens to
            // equal the id is not matched.
            for (int i2 = 0; i2 < entries.length; i2 += 5) {
                if (entries[i2].equals(itemId)) {
                    if (entries[i2 + 1].equals("3")) {
                        matchedIndexes.add(i2 + "");
                    } else if (entries[i2 + 1].equals("4")) {
                        matchedIndexes.add(i2 + "");
                    }
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Reset before the scan so the flag reflects only the surviving groups plus the new
            // ones.
            Launcher.isGuesturesDock = false;
            for (int i3 = 0; i3 < entries.length; i3 += 5) {
                Boolean matched = Boolean.valueOf(false);
                for (int i4 = 0; i4 < matchedIndexes.size(); i4++) {
                    if (((String) matchedIndexes.get(i4)).equals(i3 + "")) {
                        matched = Boolean.valueOf(true);
                    }
                }
                if (!matched.booleanValue() && entries.length >= 5) {
                    // Any kept group whose action field is not "0" marks dock gestures as enabled.
                    if (!(entries[i3 + 2].equals("0"))) {
                        Launcher.isGuesturesDock = true;
                    }

                    stringBuffer.append(entries[i3]);
                    stringBuffer.append("::");
                    stringBuffer.append(entries[i3 + 1]);
                    stringBuffer.append("::");
                    stringBuffer.append(entries[i3 + 2]);
                    stringBuffer.append("::");
                    stringBuffer.append(entries[i3 + 3]);
                    stringBuffer.append("::");
                    stringBuffer.append(entries[i3 + 4]);
                    stringBuffer.append("::");
                }
            }
            saveSetPrf(stringBuffer);
        }else{
            // With nothing saved, the stored string holds only this item's two new groups.
            saveSetPrf(new StringBuffer());
        }
        Launcher launcher = DockGesturesInfo.getLauncher(owner);
        if (launcher.dockGesturesInfo != null) {
            launcher.dockGesturesInfo = null;
        }
        dialogInterface.dismiss();
    }

    public DockGesturesInfo$3(DockGesturesInfo dockGesturesInfo, String[] strArr) {
        this.owner = dockGesturesInfo;
        this.settings = strArr;
    }
}
