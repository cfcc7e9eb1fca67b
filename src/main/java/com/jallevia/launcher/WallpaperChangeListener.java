/*
 * Reacts to two callbacks on behalf of a Launcher: a completion callback that re-themes the
 * desktop from the current wallpaper palette, and a ripple-complete callback that starts a search.
 * The re-theme classifies the palette held by AutoChangeColorUtil as light or dark. It then writes
 * a set of colours and flags through SettingData and PrefsManager, updates the status bar
 * controller when there is one, and refreshes the dimmed colour in BubbleTextView.
 */
package com.jallevia.launcher;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.palette.graphics.Palette;

import com.jallevia.ripple.layout.RippleView;
import com.model.x.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AutoChangeColorUtil;

import app.listeners.CompletionListener;
import prefs.PrefsManager;
import ripple.RippleCompleteListener;

final class WallpaperChangeListener implements CompletionListener, RippleCompleteListener {
    /**
     * Supplies resources for colour lookups and the status bar controller; the settings themselves
     * are written against the application context.
     */
    final Launcher me;

    public WallpaperChangeListener(Launcher launcher) {
        this.me = launcher;
    }

    @Override // app.listeners.CompletionListener
    public void back(String str) {
        Palette palette = AutoChangeColorUtil.mWallpaperPalette;
        if (palette != null) {
            String bool;
            // Only a super-light palette counts as light; every other palette takes the dark
            // branch.
            if (AutoChangeColorUtil.isSuperLight(palette)) {
                bool = "true";
            } else {
                AutoChangeColorUtil.isSuperDark(palette);
                bool = "false";
            }
            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getContext());
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            mSharedPreferences.getString("pref_wallpaper_is_light", null);
            if (bool.equals("true")) {

                SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
                SettingData.setPageIndicatorColor(LauncherApplication.getContext(), me.getResources().getColor(R.color.wallpaper_change_light));
                // The label colour is swapped only when it holds the dark preset, so any other
                // chosen colour is kept; the dark branch makes the reverse swap.
                if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == me.getResources().getColor(R.color.wallpaper_change_dark)) {
                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), me.getResources().getColor(R.color.wallpaper_change_light));
                }
                // The search bar colour is replaced only when it is one of these two values. The
                // dark branch turns the value written here back into its resource colour.
                if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == -1 || SettingData.getSearchBarColor(LauncherApplication.getContext()) == 1728053247) {
                    SettingData.setSearchBarColor(LauncherApplication.getContext(), 268435456);
                }
                // Stores the result as the string "true" or "false", not as a boolean.
                PrefsManager.getInstance(LauncherApplication.getContext()).commitString(prefs.PrefsManager.getPreferencesName(LauncherApplication.getContext()), "pref_wallpaper_is_light", bool);
                // Dock and folder label colours are swapped only from the exact value the other
                // branch writes. Repeated light and dark changes flip them back and forth without
                // touching other values.
                if (Utilities.IS_IOS_LAUNCHER) {
                    if (SettingData.getDockBgColor(LauncherApplication.getContext()) == -1) {
                        SettingData.setDockBgColor(LauncherApplication.getContext(), -16777216);
                    }
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -1) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -16777216);
                    }
                } else if (Utilities.IS_S20_LAUNCHER) {
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -1) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -16777216);
                    }
                }
                // The controller may be null; in that case only the stored preference below
                // records the mode.
                if (Launcher.accessStatusBarController(this.me) != null) {
                    Launcher.accessStatusBarController(this.me).updateStatusColorMode(true);
                }
                // Stored true here and false in the dark branch, matching the value passed to
                // updateStatusColorMode.
                PrefsManager.getInstance(LauncherApplication.getContext()).commitBoolean(prefs.PrefsManager.getPreferencesName(LauncherApplication.getContext()), "pref_desktop_status_dark_icon", true);
                // Passed false for a light wallpaper and true for a dark one.
                BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), false);
            } else {

                SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
                SettingData.setPageIndicatorColor(LauncherApplication.getContext(), me.getResources().getColor(R.color.wallpaper_change_dark));
                if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == me.getResources().getColor(R.color.wallpaper_change_light)) {
                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), me.getResources().getColor(R.color.wallpaper_change_dark));
                }
                if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == 268435456) {
                    SettingData.setSearchBarColor(LauncherApplication.getContext(), me.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
                }
                PrefsManager.getInstance(LauncherApplication.getContext()).commitString(prefs.PrefsManager.getPreferencesName(LauncherApplication.getContext()), "pref_wallpaper_is_light", bool);
                if (Utilities.IS_IOS_LAUNCHER) {
                    if (SettingData.getDockBgColor(LauncherApplication.getContext()) == -16777216) {
                        SettingData.setDockBgColor(LauncherApplication.getContext(), -1);
                    }
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -16777216) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -1);
                    }
                } else if (Utilities.IS_S20_LAUNCHER) {
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == -16777216) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), -1);
                    }
                }
                if (Launcher.accessStatusBarController(this.me) != null) {
                    Launcher.accessStatusBarController(this.me).updateStatusColorMode(false);
                }
                PrefsManager.getInstance(LauncherApplication.getContext()).commitBoolean(prefs.PrefsManager.getPreferencesName(LauncherApplication.getContext()), "pref_desktop_status_dark_icon", false);
                BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), true);
            }
        }
    }

    @Override // ripple.RippleCompleteListener
    public void onComplete(RippleView rippleView) {
        this.me.onSearchRequested();
    }
}
