/*
 * Builds the blurred wallpaper with the application context when run. Any exception is swallowed,
 * and its stack trace, with a fixed prefix, is reported as an analytics error.
 */
package com.jallevia.launcher;

import android.util.Log;

import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Launcher$2 implements Runnable {
    public Launcher$2() {
    }

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            MobclickAgent.reportError(LauncherApplication.getContext(), "ljh_" + Log.getStackTraceString(e));
        }
    }
}
