/*
 * Click listener whose branch picks the owner's type and the action: starting the add-apps flow
 * for a folder, toggling a checkbox, opening an app chooser, starting a search, or finishing the
 * settings screen. The owner is held as Object and cast per branch, so branch and owner must be
 * paired when the listener is built.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

final class Folder$2 implements View.OnClickListener
{
        public final int branch;
        final Object target;

        public Folder$2(Object target, int branch)
        {
            this.branch = branch;
            this.target = target;
        }

		@Override
    public final void onClick(View view) {
        Object owner = this.target;
        switch (branch) {
            case 0: {
                Folder folder = (Folder) owner;
                // When PrimeHelper.showPrimeFeatures returns true nothing else happens for this
                // click.
                if (!PrimeHelper.showPrimeFeatures((Activity) folder.mLauncher)) {
                    // With the desktop lock setting on and UIUtil.isUnlockOver5Minute true, the
                    // lock dialog is shown instead of adding apps.
                    if (SettingData.getDesktopLockDesktop(folder.getContext())
                            && UIUtil.isUnlockOver5Minute()) {
                        UIUtil.showDesktopLockDialog(folder.getContext(),
                                ((Launcher) folder.mLauncher).isAlreadyOpenLockDialog);
                        folder.getContext();
                        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                    } else {
                        folder.getContext();
                        CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                        ActivityContext mLauncher = folder.mLauncher;
                        // Adding apps needs a Launcher; any other ActivityContext is ignored.
                        if (mLauncher instanceof Launcher) {
                            ((Launcher) mLauncher).requestAddAppsToFolder(folder.mInfo);
                        }
                    }
                }
                return;
            }
            case 1: {
                ChoseAppsActivity activity = (ChoseAppsActivity) owner;
                // The click flips the checkbox state, but only when a checkbox exists.
                if (ChoseAppsActivity.getCheckBox(activity) != null) {
                    ChoseAppsActivity.getCheckBox(activity).setChecked(!ChoseAppsActivity.getCheckBox(activity).isChecked());
                }
                return;
            }
            case 2:
                AppChooserActivity.showAppChooserAcivity(DockGesturesInfo.getActivity((DockGesturesInfo) owner), null, 3);
                return;
            case 3: {
                ActivityContext mLauncher = ((Hotseat) owner).mLauncher;
                // Search runs only when the hotseat's context is a Launcher.
                if (mLauncher instanceof Launcher) {
                    ((Launcher) mLauncher).onSearchRequested();
                }
                return;
            }
            default:
                ((LauncherSetting) owner).finish();
        }
    }
}
