/*
 * Runnable whose action depends on the mode given at construction. Mode 0 restarts the owner's
 * animation set, if there is one, and re-posts the owner's animation runnable on the owner's
 * handler after 5000 ms, so the animation repeats while that runnable keeps being posted. Any
 * other mode reports process termination to MobclickAgent and then kills the current process.
 */
package com.jallevia.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class LauncherSetting$1 implements Runnable {
    public final int mode;
    final LauncherSetting setting;

    public LauncherSetting$1(LauncherSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Starts the target again and re-posts the repeating task every five seconds
                LauncherSetting owner = this.setting;
                if (LauncherSetting.getAnimSet(owner) != null) {
                    LauncherSetting.getAnimSet(owner).start();
                }

                owner.mHandler.postDelayed(LauncherSetting.getAnimRunnable(owner), 5000L);
                break;
            default:
                // The analytics call has to come before killProcess, because nothing after killing
                // the own process can be relied on to run.
                MobclickAgent.onKillProcess(this.setting);
                Process.killProcess(Process.myPid());
        }

    }
}
