package com.jallevia.launcher;

import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.jallevia.launcher.guide.PrimeGuideActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Runnable shared by several follow-up steps; kind selects what target is. 9 restarts the process
 * after a workspace rearrange (target Folder$13), 11 takes the first-run terms view off the screen
 * and shows the launcher behind it (target Folder$14), 14 publishes freshly loaded App Library
 * folders (target LauncherModel$1$1).
 */
final class Cling$1 implements Runnable {
    public final int kind;
    final Object target;

    public Cling$1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9: {
                // The rearranged rows are read again when the launcher process starts over.
                Launcher launcher = ((Folder$13) target).launcher;
                // Analytics gets its process-end call first, since nothing runs after killProcess.
                MobclickAgent.onKillProcess(launcher);
                Process.killProcess(Process.myPid());
                return;
            }
            case 11: {
                LauncherLoadingTermsView termsView = (LauncherLoadingTermsView) ((Folder$14) target).target;
                // The view hidden behind the terms is shown again before the terms view leaves its
                // parent.
                View brother = LauncherLoadingTermsView.getBrother(termsView);
                if (brother != null) {
                    brother.setVisibility(View.VISIBLE);
                }
                ViewGroup parent = (ViewGroup) termsView.getParent();
                if (parent != null) {
                    parent.removeView(termsView);
                }
                // Outside the iOS style the style guide follows the welcome.
                android.app.Activity launcher = LauncherLoadingTermsView.getLauncher(termsView);
                // Skipped when no launcher activity is held or when the guide's shown flag is
                // already stored.
                if (!Utilities.IS_IOS_LAUNCHER && launcher != null && !android.preference.PreferenceManager
                        .getDefaultSharedPreferences(launcher).getBoolean(PrimeGuideActivity.PREF_GUIDE_SHOWN, false)) {
                    launcher.startActivity(new android.content.Intent(launcher, PrimeGuideActivity.class));
                }
                return;
            }
            // Every kind other than 9 and 11 lands here, not only 14, and expects target to be a
            // LauncherModel$1$1.
            default: {
                OSAppLibraryLayout layout = (OSAppLibraryLayout) ((LauncherModel$1$1) target).this$1;
                OSAppLibraryLayout.applyFolders(layout);
            }
        }
    }
}
