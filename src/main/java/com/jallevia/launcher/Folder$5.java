/*
 * Callback object implementing three listener interfaces, each casting the same target to a
 * different type: onComplete to an AppsCustomizeTabHost, onDropDownItemClick to a Folder, and
 * onActionClick to a Workspace$25. An instance is therefore usable only through the interface that
 * matches its target. The drop-down handler sorts a folder, opens its background colour picker, or
 * starts adding apps; the action handler expands a folder icon with argument 1 or 0.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.QuickAction$onActionListener;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Set;

import callbacks.OnCompleteCallback;

final class Folder$5 implements OnCompleteCallback,SimpleSpinner.OnDropDownListener,QuickAction$onActionListener {


    final Object target;
    public Folder$5 (Object target) {
        this.target = target;
    }


    @Override
    public void onComplete() {
        // Voice input starts only when the tab host's launcher context is a Launcher.
        if (AppsCustomizeTabHost.getLauncherContext((AppsCustomizeTabHost) target) instanceof Launcher) {
            ((Launcher) AppsCustomizeTabHost.getLauncherContext((AppsCustomizeTabHost) target)).startVoice();
        }
    }

        @Override
        public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item){
            Folder folder = (Folder) target;
            switch (item.id) {
                case 1:
                    // The folder id is saved as a string in the sorted-folder set, and the set is
                    // written back only when the id is new, so repeated sorts add no duplicate.
                    Set<String> sortFolders = SettingData.getFolderSortSet(folder.getContext());
                    if (!sortFolders.contains("" + folder.mInfo.id)){
                        sortFolders.add("" + folder.mInfo.id);
                        SettingData.setFolderSortSet(folder.getContext(),sortFolders);
                    }
                    // Contents are sorted before the layout is reset and rebound, so the rebound
                    // views follow the new order.
                    Folder.sortContents(folder, folder.mInfo.contents);
                    CellLayout mContent = folder.mContent;
                    if (mContent != null){
                        // These resets happen before rebindContents so the rebind starts from a
                        // cleared layout; with no content layout they are skipped.
                        mContent.setItemPlacementDirty(true);
                        folder.mContent.revertState();
                        folder.mItemsInvalidated = true;
                    }
					Folder.rebindContents(folder);
                    // App library folders also pass their items, in reading order after the
                    // rebind, to the listener.
                    if (folder.isOSAppLibraryFolder) {
                        Folder$updateAppLibraryFolderListener listener = folder.updateAppLibraryFolderListener;
                        if (listener != null){
                                ArrayList<View> itemsInReadingOrder = folder.getItemsInReadingOrder();
                                ((OSAppLibraryOuterFolder) listener).updateAppLibraryFolder(itemsInReadingOrder);
                        }
                    }
                    Folder.updateItemLocations(folder);
                    break;
                case 2:
                    if (!PrimeHelper.showPrimeFeatures((Activity) folder.mLauncher)){
                        ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
                        preference.setKey("pref_folder_background_color");
                        preference.alphaSliderEnabled = true;
                        preference.hexValueEnabled = true;
                        // Unlike the Folder$3 picker, the initial colour here is the saved colour
                        // with its alpha unchanged.
                        preference.setInitialColor(SettingData.getFolderBackgroundColor(folder.getContext()));
                        preference.showColorPicker();
                        preference.setOnPreferenceChangeListener(new Folder$5$1(this));
                    }
                    break;
                case 0:
                    if (!PrimeHelper.showPrimeFeatures((Activity) folder.mLauncher)){
                        // With the desktop lock on and the unlock check true, only the lock dialog
                        // is shown and the method returns.
                        if (SettingData.getDesktopLockDesktop(folder.getContext()) && UIUtil.isUnlockOver5Minute()){
                            UIUtil.showDesktopLockDialog(folder.getContext(),((Launcher)folder.mLauncher).isAlreadyOpenLockDialog);
                            folder.getContext();
                            CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                            return;
                        }
                        folder.getContext();
                        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                        ((Launcher) folder.mLauncher).requestAddAppsToFolder(folder.mInfo);
                    }
                    break;
            }
        }

        @Override
        public void onActionClick(View view, int actionId, Object data) {
            switch(actionId) {
                // Action 122 expands with 1 and 121 with 0; any other id does nothing.
                case 122:
                    ((FolderIcon)((Workspace$25) this.target).initialView).expandFolder(1);
                    return;
                case 121:
                    ((FolderIcon)((Workspace$25) this.target).initialView).expandFolder(0);
                    return;
                default:
            }
        }

}
