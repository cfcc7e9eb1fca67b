/*
 * Runs one of two deferred actions, chosen by mode. Mode 0 turns Wi-Fi on or off through
 * WifiToggle's manager. Any other mode applies a theme in two passes on ThemeApplyActivity. The
 * first pass sets the theme package's wallpaper and reposts this task. A later pass sends the
 * apply-theme broadcast and calls onThemeApplied. The wallpaperApplied flag on the activity is
 * shared state between passes and decides which pass runs.
 */
package app.system;

import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiManager;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.io.BitmapUtils;

import app.controlcenter.toggle.WifiToggle;

import app.theme2.ThemeInfo;

public final class DelayedActionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The first argument is stored as position: it is the on/off flag in mode 0 and the position
     * extra in the theme broadcast.
     */
    public DelayedActionTask(int wifiFlag, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = wifiFlag;
    }

    @Override
    public final void run() {
        int i;
        switch (this.mode) {
            case 0:
                WifiToggle wifiToggle = (WifiToggle) this.target;
                WifiManager wifiManager = wifiToggle.wifiManager;
                i = this.position;
                // Only a value of 1 turns Wi-Fi on; any other value turns it off.
                wifiManager.setWifiEnabled(i == 1);
                break;
            default:
                ThemeApplyActivity launcherActivity = (ThemeApplyActivity) this.target;
                ThemeInfo themeInfo = launcherActivity.themeInfo;
                String str = themeInfo.packageName;
                i = this.position;
                boolean wallpaperSet = false;
                try {
                    // Flag 2 is Context.CONTEXT_IGNORE_SECURITY, used here only to read the theme
                    // package's resources.
                    Resources resourcesForApplication = launcherActivity.createPackageContext(str, 2).getResources();
                    // The theme names its wallpaper indirectly: a string resource
                    // "theme_wallpaper" holds the name of a drawable in the same package.
                    int identifier = resourcesForApplication.getIdentifier(
                            "theme_wallpaper", "string", str);
                    if (identifier > 0) {
                        String string = resourcesForApplication.getString(identifier);
                        int identifier2 = resourcesForApplication.getIdentifier(
                                string, "drawable", str);
                        // On the reposted pass wallpaperApplied is already true, so the wallpaper
                        // is not set again and the run goes on to apply the theme.
                        if (identifier2 > 0 && !launcherActivity.wallpaperApplied) {
                            BitmapUtils.setWallpaper(launcherActivity, resourcesForApplication,
                                    identifier2);
                            wallpaperSet = true;
                        }
                    }
                } catch (Exception e) {
                    // A missing package or resource leaves wallpaperSet false, so the theme is
                    // applied without a wallpaper.
                    e.printStackTrace();
                }
                if (wallpaperSet) {
                    // run again shortly to apply the theme after the wallpaper was set
                    launcherActivity.wallpaperApplied = true;
                    launcherActivity.getWindow().getDecorView().getHandler()
                            .postDelayed(this, 500L);
                    return;
                }
                // The flag is cleared so that a later theme applied through this activity sets its
                // wallpaper again.
                launcherActivity.wallpaperApplied = false;
                try {
                    if (!themeInfo.isApply) {
                        Intent intent = new Intent(launcherActivity.getPackageName() +
                                ".ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", themeInfo.packageName);
                        intent.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);
                        // setPackage limits the broadcast to this app's own receivers.
                        intent.setPackage(launcherActivity.getPackageName());
                        intent.putExtra("theme_data", launcherActivity.themeInfo);
                        intent.putExtra("position", i);
                        launcherActivity.sendBroadcast(intent);
                    }
                    // The broadcast is skipped for a theme already marked isApply, but
                    // onThemeApplied is still called.
                    themeInfo.isApply = true;
                } catch (Exception e2) {
                    MobclickThemeReceiver.logErrorEvent(launcherActivity, "applyTheme_run_ex");
                }
                launcherActivity.onThemeApplied();
                return;
        }
    }
}
