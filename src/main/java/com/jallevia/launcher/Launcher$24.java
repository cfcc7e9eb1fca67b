/*
 * Click handler whose action decides both the job and the type the target must have. Action 0
 * needs a CheckBox and tidies the workspace icons by its state. Action 1 needs a MaterialDialog
 * and turns on the blank drawer setting before ending the process. Any other value needs a Dialog
 * and closes it, first finishing the settings activity when a temp key is set.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.dialog.MaterialDialog;
import prefs.PrefsManager;

final class Launcher$24 implements View.OnClickListener {
        final Activity activity;
        final int action;
        /**
         * Cast per action in onClick; a target of the wrong type throws ClassCastException.
         */
        final Object target;


        public Launcher$24(Object target, int action, Activity activity) {
            super();
            this.action = action;
            this.activity = activity;
            this.target = target;
        }

        @Override
        public final void onClick(View v) {
            switch (this.action) {
                case 0:
                    boolean isChecked;
                    Launcher launcher = (Launcher) this.activity;
                    isChecked = ((CheckBox) this.target).isChecked();
                    Launcher.tidyWorkspaceIcons(launcher, isChecked);
                    return;
                case 1:
                    final Launcher launcher2 = (Launcher) this.activity;
                    // Saved before the kill, since nothing after killProcess is sure to run.
                    PrefsManager.getInstance(launcher2).commitBoolean(PrefsManager.getPreferencesName(launcher2), "drawer_open_blank", true);
                    MobclickAgent.onKillProcess(launcher2.getApplicationContext());
                    Process.killProcess(Process.myPid());
                    ((MaterialDialog) this.target).dismiss();
                    return;
                default:
                    if (LauncherSetting.getTempKey() != null) {
                        ((LauncherSetting) this.activity).finish();
                    }
                    ((Dialog) this.target).dismiss();
                    return;
            }
        }
    }
