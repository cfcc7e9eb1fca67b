package com.jallevia.launcher;

import android.os.Build;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.util.UIUtil;

/**
 * Runnable dispatching on action; any value outside 0..4 focuses the widgets view.
 */
final class Launcher$21 implements Runnable {
    final int action;
    final Launcher launcher;


    public Launcher$21(Launcher mLauncher, int action) {
        super();
        this.launcher = mLauncher;
        this.action = action;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.launcher.showTeachingView();
                return;
            case 1:
                this.launcher.bindWidgetsModel(this.launcher.mWidgetsModel);
                return;
            case 2:
                // On API 16 and above the notification bar is hidden directly; older versions use
                // full-screen mode and may show the status bar clone.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.launcher.hideNotificationBar();
                    return;
                }
                UIUtil.setFullScreen(this.launcher, true);
                if(this.launcher.isShowStatusBarClone) {
                    Launcher.showStatusBarClone(this.launcher);
                }
                return;
            case 3:
                MobclickAgent.onKillProcess(launcher);
                Process.killProcess(Process.myPid());
                return;
            case 4:
                // Posts a Folder$7 with code 8 to the UI thread.
                this.launcher.runOnUiThread(new Folder$7(this, 8));
                return;
            default:
                this.launcher.mWidgetsView.requestFocus();
                return;
        }
    }
}
