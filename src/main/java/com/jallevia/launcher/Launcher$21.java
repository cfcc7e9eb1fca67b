/*
 * Runnable that runs one launcher UI job picked by the action code. The jobs are: show the
 * teaching view, rebind widgets, hide the status bar, end the process, post a further runnable on
 * the UI thread, or focus the widgets view.
 */
package com.jallevia.launcher;

import android.os.Build;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.util.UIUtil;

final class Launcher$21 implements Runnable {
    final int action;
    final Launcher this$0;


    public Launcher$21(Launcher mLauncher, int action) {
        super();
        this.this$0 = mLauncher;
        this.action = action;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.this$0.showTeachingView();
                return;
            case 1:
                this.this$0.bindWidgetsModel(this.this$0.mWidgetsModel);
                return;
            case 2:
                // API 16 and newer hide the notification bar. Older versions instead go full
                // screen and redraw the status bar clone if it is enabled.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.this$0.hideNotificationBar();
                    return;
                }
                UIUtil.setFullScreen(this.this$0, true);
                if(this.this$0.isShowStatusBarClone) {
                    Launcher.showStatusBarClone(this.this$0);
                }
                return;
            case 3:
                MobclickAgent.onKillProcess(this$0);
                Process.killProcess(Process.myPid());
                return;
            case 4:
                this.this$0.runOnUiThread(new Folder$7(this, 8));
                return;
            default:
                this.this$0.mWidgetsView.requestFocus();
                return;
        }
    }
}
