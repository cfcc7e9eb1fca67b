package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.gesture.AppChooserActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Click listener shared by two screens. Kind 2: the swipe-down button of the dock gestures dialog
 * opens the action chooser (request 4, the down direction). Kind 6: the "restart" button of the
 * widget-load warning restarts the launcher.
 */
final class Hotseat$3 implements View.OnClickListener {
    final Object target;
    public final int kind;

    public Hotseat$3(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 2 takes the restart path.
        if (kind == 2) {
            AppChooserActivity.showAppChooserAcivity(DockGesturesInfo.getActivity((DockGesturesInfo) target), null, 4);
            return;
        }
        // target must be a Launcher$57 whose this$0 is a LauncherStateTransitionAnimation.
        Launcher launcher = ((LauncherStateTransitionAnimation) ((Launcher$57) target).this$0).mLauncher;
        // Analytics is told first, because killing the process ends everything after it.
        MobclickAgent.onKillProcess(launcher);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
