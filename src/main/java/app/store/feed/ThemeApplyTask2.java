/*
 * Runnable whose type picks one of three jobs: applying the theme at position in a
 * MineThemeTabView (0), applying it in a MineThemeView (1), or, for any other type, setting
 * position as the layer type of a SlidingMenu's front and back content views. Both apply paths
 * work in two passes shared through the view's applying flag. If the theme package names a
 * wallpaper drawable, the first run sets it, raises the flag and reposts this task 500 ms later.
 * The second run clears the flag and does the apply step, then calls dismissProgressAndRefresh.
 */
package app.store.feed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.ViewGroup;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.jallevia.launcher.LauncherApplication;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.slidingmenu.lib.SlidingMenu;

import app.io.BitmapUtils;
import app.theme.ThemeUtils;
import app.theme2.ThemeInfo;

public final class ThemeApplyTask2 implements Runnable {

    /**
     * Checked in run and fixed for the life of the task, so a repost repeats the same branch.
     */
    public final int type;
    public final ViewGroup target;
    /**
     * An index into the view's themes list for types 0 and 1, but the layer type value in the
     * default branch.
     */
    public final int position;

    public ThemeApplyTask2(ViewGroup target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    /**
     * Shortcut for applying the theme at index 1 of a MineThemeView.
     */
    public ThemeApplyTask2(MineThemeView view) {
        this(view, 1, 1);
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MineThemeTabView view = (MineThemeTabView) target;
                ThemeInfo t = (ThemeInfo) view.themes.get(position);
                String pkg = t.packageName;
                // set the theme's wallpaper first, then run again to apply the theme
                try {
                    Context targetContext = view.context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
                    Resources res = targetContext.getResources();
                    // The theme names its wallpaper indirectly: a string resource called
                    // theme_wallpaper holds the drawable's name, so both lookups must succeed to
                    // get a nonzero id.
                    int prevId = res.getIdentifier("theme_wallpaper", "string", pkg);
                    int wallpaperResId = prevId > 0 ? res.getIdentifier(res.getString(prevId), "drawable", pkg) : 0;
                    if (wallpaperResId > 0) {
                        if (!view.applying) {
                            AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, wallpaperResId);
                            view.applying = true;
                            // The break exits the switch, so both the apply step and
                            // dismissProgressAndRefresh wait for the reposted run, which finds
                            // applying set.
                            view.postDelayed(this, 500);
                            break;
                        } else {
                            view.applying = false;
                        }
                    } else {
                        view.applying = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.applying = false;
                }
                try {
                    // With no current theme recorded, nothing is applied or marked, though the
                    // progress is still dismissed below.
                    if (view.currentTheme != null) {
                        // Re-applying the current theme sends no broadcast but still updates the
                        // flags and the saved settings.
                        if (!view.currentTheme.equals(t.packageName)) {
                            Intent broadcast = new Intent("com.model.x.launcher.ACTION_APPLY_THEME");
                            broadcast.putExtra("EXTRA_THEME_PKG", t.packageName);
                            broadcast.putExtra("EXTRA_THEME_NAME", t.themeName);
                            broadcast.setPackage("com.model.x.launcher");
                            view.context.sendBroadcast(broadcast);
                        }
                        Integer oldApplyTheme = (Integer) view.themeIndexMap.get(view.currentTheme);
                        // The index map holds positions from before the list was reversed. With no
                        // index recorded for the current theme, no entry is cleared.
                        if (oldApplyTheme != null) {
                            // E.g. with 5 themes and a stored index of 1, the entry at 5 - 1 - 1 =
                            // 3 is cleared.
                            ThemeInfo oldTheme = (ThemeInfo) view.themes.get(view.themes.size() - 1 - oldApplyTheme);
                            oldTheme.isApply = false;
                        }
                        view.currentTheme = t.packageName;

                        ThemeUtils.setThemePackageName(view.context, t.packageName);
                        ThemeUtils.saveThemeFileName(view.context, t.themeName);

                        t.isApply = true;
                        view.adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignore) {
                }
                // Reached after any failure above, because both try blocks swallow their
                // exceptions.
                view.dismissProgressAndRefresh();
                break;
            }
            case 1: {
                MineThemeView view = (MineThemeView) target;
                ThemeInfo t = (ThemeInfo) view.themes.get(position);
                String pkg = t.packageName;
                try {
                    Context targetContext = view.context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
                    Resources res = targetContext.getResources();
                    int prevId = res.getIdentifier("theme_wallpaper", "string", pkg);
                    int wallpaperResId = prevId > 0 ? res.getIdentifier(res.getString(prevId), "drawable", pkg) : 0;
                    if (wallpaperResId > 0) {
                        if (!view.applying) {
                            // Uses BitmapUtils with the view's context here, where the tab view
                            // path uses AppUtil with the application context.
                            BitmapUtils.setWallpaper(view.context, res, wallpaperResId);
                            view.applying = true;
                            view.postDelayed(this, 500);
                            break;
                        } else {
                            view.applying = false;
                        }
                    } else {
                        view.applying = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.applying = false;
                }
                try {
                    // A missing current theme is only logged here; the apply step below is then
                    // skipped.
                    if (view.currentTheme == null) {
                        MobclickThemeReceiver.logEvent(view.context, "applyTheme_mApplyThemePkg_is_null");
                    }

                    if (view.currentTheme != null) {
                        if (!view.currentTheme.equals(t.packageName)) {
                            // The action and the target package come from the host app's own
                            // package name, unlike the fixed package in the tab view path.
                            Intent broadcast = new Intent(view.context.getPackageName() + ".ACTION_APPLY_THEME");
                            broadcast.putExtra("EXTRA_THEME_PKG", t.packageName);
                            broadcast.putExtra("EXTRA_THEME_NAME", t.themeName);
                            broadcast.setPackage(view.context.getPackageName());
                            view.context.sendBroadcast(broadcast);
                        }

                        // Unlike the tab view path, the stored index is used as is, and a missing
                        // entry falls back to index 1. An index past the end of the list throws,
                        // and the catch below logs it as applyTheme_run_ex.
                        Integer applyIndex = (Integer) view.themeIndexMap.get(view.currentTheme);
                        applyIndex = applyIndex == null ? 1 : applyIndex;
                        ThemeInfo applyTheme = (ThemeInfo) view.themes.get(applyIndex);
                        applyTheme.isApply = false;
                        view.currentTheme = t.packageName;
                        // This path neither saves the theme through ThemeUtils nor notifies an
                        // adapter itself.
                        t.isApply = true;
                    }
                } catch (Exception ignore) {
                    MobclickThemeReceiver.logEvent(view.context, "applyTheme_run_ex");
                }
                view.dismissProgressAndRefresh();
                break;
            }
            default: {
                int i2 = position;
                // Android layer types are 0 for none, 1 for software and 2 for hardware, hence the
                // test in the log line.
                Log.v("SlidingMenu", "changing layerType. hardware? " + (i2 == 2));
                final SlidingMenu menu = (SlidingMenu) target;
                // Both content views get the same layer type, so the front and back layers switch
                // together.
                menu.viewAbove.content.setLayerType(i2, null);
                menu.viewBehind.contentView.setLayerType(i2, null);
                break;
            }
        }
    }
}
