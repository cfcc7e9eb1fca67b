/*
 * One click listener used by several screens: mode sets how target is cast and what the click
 * does. The target must be of the type that its mode expects, or the click throws
 * ClassCastException. The modes add an empty screen, close a guide screen, remove a tip view,
 * finish the launcher from the loading terms view, open the prime features screen, or dismiss a
 * tips dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import androidx.fragment.app.Fragment;

final class Workspace$7 implements View.OnClickListener {
    public final int mode;
    final Object target;

    public Workspace$7(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                ((Workspace)this.target).addEmptyScreenBeforeSpecialScreen();
                break;
            }
            case 1: {
                final IOSGuideFragmentFour iosGuideFragmentFour = (IOSGuideFragmentFour)this.target;
                ((Fragment)iosGuideFragmentFour).getActivity().setResult(0);
                ((Fragment)iosGuideFragmentFour).getActivity().finish();
                break;
            }
            case 2: {
                final Launcher$3 launcherCallback = (Launcher$3)this.target;
                // The tip view is removed from layoutParent only when it is attached to a
                // ShortcutAndWidgetContainer; otherwise the click does nothing.
                if (Launcher.getTipView(launcherCallback.launcher).getParent() != null && Launcher.getTipView(launcherCallback.launcher).getParent() instanceof ShortcutAndWidgetContainer) {
                    launcherCallback.layoutParent.removeView(Launcher.getTipView(launcherCallback.launcher));
                    break;
                }
                break;
            }
            case 3: {
                LauncherLoadingTermsView.getLauncher((LauncherLoadingTermsView)this.target).finish();
                break;
            }
            case 4: {
                final LauncherSetting launcherSetting = (LauncherSetting)this.target;
                // Opens the prime features screen from the launcher settings.
                PrimeFeaturesPrefActivity.startActivity$1(launcherSetting);
                break;
            }
            default: {
                final ParallelSpaceTipsDialog parallelSpaceTipsDialog = (ParallelSpaceTipsDialog)this.target;
                // The dialog's listener is cast to Folder$12, and that listener's target dialog is
                // dismissed; with no listener the click does nothing.
                if (ParallelSpaceTipsDialog.getListener(parallelSpaceTipsDialog) != null) {
                    ((ParallelSpaceTipsDialog)((Folder$12)ParallelSpaceTipsDialog.getListener(parallelSpaceTipsDialog)).target).dismiss();
                    break;
                }
                break;
            }
        }
    }
}
