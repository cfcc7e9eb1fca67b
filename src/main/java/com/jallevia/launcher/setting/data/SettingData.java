/*
 * Reads and writes the launcher's user settings. Most values live in the default
 * SharedPreferences, and some are written through PrefsManager. Stored strings are turned into the
 * integer codes or colors the rest of the launcher uses. Most getters fall back in layers (a
 * stored default key, then a resource or literal), so an unset key still yields a value. A few
 * getters also run one-time migrations, guarded by boolean flags, that rewrite storage the first
 * time they run. The compound operations restorePrefValue, setNightModeEnable and
 * switchLauncherModel write many keys in sequence and call into LauncherProvider, LauncherModel
 * and LauncherAppState.
 */
package com.jallevia.launcher.setting.data;


import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.x.launcher.R;
import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.ItemInfo;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherApplication;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.LauncherProvider;
import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.util.UIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;

import prefs.PrefsManager;

/**
 * Only static members, so the class is used as a namespace and never instantiated for its state.
 * Reads go straight to storage on every call; nothing is cached except the two static fields
 * below.
 */
public abstract class SettingData {
    /**
     * Default folder grid as {rows, columns}. The array is mutable and shared:
     * getMaxFolderGridColumn and restorePrefValue overwrite the column entry with 3 on iOS
     * launchers, and that change persists for the rest of the process.
     */
    private static final int[] folderSize = {4, 4};
    /**
     * In-memory flag only; it is never persisted, so a new process starts with false.
     */
    private static boolean sIsFolderOpen = false;
    /**
     * switchLauncherModel deletes every row through this URI and the favorites URI below, passing
     * no selection.
     */
    public static final Uri URI_KK_WORKSPACESCREENS_UNNOTIFY = Uri.parse("content://com.model.x.launcher.settings/workspaceScreens?notify=false");
    public static final Uri URI_KK_FAVORITES_UNNOTIFY = Uri.parse("content://com.model.x.launcher.settings/favorites?notify=false");
    /**
     * Three-level fallback: the user's column count, else a stored column default (set by
     * setDesktopGridColumnDefault), else the config_desktop_grid_column resource.
     */
    public static int getDesktopGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size",PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_cloumn_size_default",context.getResources().getInteger(R.integer.config_desktop_grid_column)));
    }


    /**
     * Dock icon count is stored as a string under pref_dock_icons. The default is 5 when the
     * chosen model is launcher_model_s10 but the build is neither an S10 nor an S20 launcher;
     * otherwise it comes from config_dock_num.
     */
    public static int getDockIconNum(Context context) {
        int defaultNum;
        String launcherModel = getLauncherModel(context);
        if (!Utilities.IS_S10_LAUNCHER && !Utilities.IS_S20_LAUNCHER && TextUtils.equals(launcherModel, "launcher_model_s10")) defaultNum = 5; else defaultNum = context.getResources().getInteger(R.integer.config_dock_num);
        try {
            // A stored value that does not parse as an int (for example "abc") falls into the
            // catch and the method returns the computed default instead of throwing.
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_icons", (defaultNum + "")));
        } catch(Exception e) {}
        return Integer.parseInt((Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER || !TextUtils.equals(launcherModel, "launcher_model_s10")?context.getResources().getInteger(R.integer.config_dock_num):5)+"");
    }


    /**
     * The page count is stored as a string and parsed. The stored value must be a decimal string,
     * since this parse has no catch.
     */
    public static int getDockPages(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_pages", "1"));
    }

    public static int getDockWidthMargin(Context context) {
        // Nested fallback: when pref_dock_width_margin is unset, the value of
        // pref_dock_width_margin_default is used, and that defaults to "-1". With neither key set
        // the result is -1. Both stored values must be decimal strings.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin",""+Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default","-1"))));
    }

   
    public static int getFolderPreviewStyle(Context context) {
       BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
        String style = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_folder_preview_style", "line");
        if ("stack".equals(style)) return 0; else if ("fan".equals(style)) return 1; else if ("grid2".equals(style)) return 2; else if ("grid2x3".equals(style)) return 3; else if ("grid3".equals(style)) return 4; else if ("line".equals(style)) return 5; else if ("clip".equals(style)) return 6;
        // Any unrecognised name returns 0, the same index as "stack".
        return 0;
    }

    /**
     * Each gesture getter reads an action code stored as a string and parses it. The defaults
     * differ per gesture, and restorePrefValue and switchLauncherModel rewrite or remove these
     * keys.
     */
    public static int getGuestureDesktopDoubleTap(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap", "0"));
    }

    public static int getGuesturePinchIn(Context context) {
        // An unset pinch-in falls back to 8, unlike the other gestures here, which default to 0, 1
        // or 4.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in", "8"));
    }

    public static int getGuesturePinchOut(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out", "0"));
    }

    public static int getGuestureSwipeDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down", "1"));
    }

    public static int getGuestureSwipeUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up", "4"));
    }

    public static int getGuestureTwoFingersDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down", "0"));
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw", "0"));
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw", "0"));
    }

    public static int getGuestureTwoFingersUp(Context context) {
        // The default for this gesture depends on the build: "13" on iOS launchers, "0" otherwise.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up", Utilities.IS_IOS_LAUNCHER ? "13" : "0"));
    }

    /**
     * Returns the hidden-app list as a JSON array of App objects. The first call migrates the
     * older semicolon-separated list in pref_hide_apps into that format. The migration runs only
     * while hide_app_update_0 is true (its default), and that flag is cleared even when the old
     * list is empty, so the migration is attempted once per install.
     */
    public static String getHideAppsJson(Context context) {
        Gson gson;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_app_update_0", true)) {
            String hiddenApps = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
            if (!TextUtils.isEmpty(hiddenApps)) {
                // Works on a shallow clone of the model's all-apps list, so the loop walks its own
                // ArrayList rather than the model's. Every element is cast to AppInfo.
                ArrayList<ItemInfo> allApps = (ArrayList<ItemInfo>) ((ArrayList) LauncherAppState.getInstance(context).getModel().mBgAllAppsList.data).clone();
                ArrayList hideApps = new ArrayList();
                if (!TextUtils.isEmpty(hiddenApps)) {
                    // An old entry matches an app when the entry text contains the app's package
                    // name. An app whose package appears in two entries is therefore added twice.
                    String[] entries = hiddenApps.split(";");
                    for (String entry : entries) {
					    Iterator<ItemInfo> iterator = allApps.iterator();
                        while (iterator.hasNext()) {
                            ItemInfo itemInfo = (AppInfo) iterator.next();
                            ComponentName componentName = (ComponentName) itemInfo.componentName;
                            UserHandleCompat user = (UserHandleCompat) itemInfo.user;
                            if (componentName != null && entry.contains(componentName.getPackageName())) {
                                App app = new App();
                                app.setComponentName(componentName.flattenToString());
								// The user is recorded as the hash code of its UserHandleCompat,
								// or 0 when the item has no user.
								app.setUserHandle(user != null ? user.hashCode() : 0);
								hideApps.add(app);
                            }
                        }
                    }
                }
                gson = new Gson();
                String json = gson.toJson(hideApps);

                // Goes through setHideAppsJson, so the migrated apps are also removed from
                // shortcuts and folders. It passes false for the desktop flag.
                setHideAppsJson(context, json, false);
            }
         PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hide_app_update_0", false).commit();

        }
        // After any migration, the answer always comes from pref_hide_apps_new, which is empty
        // when nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps_new", "");
    }



    public static boolean getIsFolderOpen() {
        return sIsFolderOpen;
    }

    /**
     * Reads from a separate preferences file named ios_remove_pref. setOS14RemoveAppsComponentName
     * writes to the same file and key.
     */
    public static String getOS14RemoveAppsComponentName(Context context) {
        return PrefsManager.getInstance(context).getString2("ios_remove_pref", "pref_os14_remove_apps", "");
    }

    /**
     * Same one-time migration as getHideAppsJson, guarded by private_folder_update_0. The old
     * value is split by UIUtil.initStringData, and each piece that is not empty and not ";" is
     * parsed as a flattened ComponentName. Pieces that fail to parse are dropped.
     */
    public static String getPrivateFolderAppsJson(Context context) {
        Gson gson;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("private_folder_update_0", true)) {
            String savedApps = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
            if (!TextUtils.isEmpty(savedApps)) {
                ArrayList<ItemInfo> allApps = (ArrayList<ItemInfo>) ((ArrayList) LauncherAppState.getInstance(context).getModel().mBgAllAppsList.data).clone();
                ArrayList privateApps = new ArrayList();
                if (!TextUtils.isEmpty(savedApps)) {
                    ArrayList<ComponentName> componentNames = new ArrayList();
                    if (!savedApps.equals("")) {
                        String[] entries = UIUtil.initStringData(savedApps);
                        for (int i = 0; i < entries.length; i++) {
                            if (!entries[i].equals("") && !entries[i].equals(";")) {
                                ComponentName componentName = ComponentName.unflattenFromString(entries[i]);
                                if (componentName != null) {
                                    componentNames.add(componentName);
                                }
                            }
                        }
                    }
                    // Matching uses full ComponentName equality, not a package substring, and runs
                    // saved names in the outer loop. The JSON therefore follows the saved order,
                    // and an app appearing in several user profiles yields one entry per profile.
                    Iterator<ComponentName> nameIterator = componentNames.iterator();
                    while (nameIterator.hasNext()) {
                        ComponentName savedName = nameIterator.next();
                        Iterator<ItemInfo> appIterator = allApps.iterator();
                        while (appIterator.hasNext()) {
                            ItemInfo itemInfo = (AppInfo) appIterator.next();
                            ComponentName componentName = (ComponentName)itemInfo.componentName;
                            UserHandleCompat user = (UserHandleCompat)itemInfo.user;
                            if (componentName != null && savedName.equals(componentName)) {
                                App app = new App();
                                app.setComponentName(componentName.flattenToString());
                                int userHandle = 0;
                                if (user != null) {
                                    userHandle = user.hashCode();
                                }

                                app.setUserHandle(userHandle);
                                privateApps.add(app);
                            }
                        }
                    }
                }
                gson = new Gson();
                String json = gson.toJson(privateApps);

                // Stored through setPrivateFolderAppsJson, which also removes the matched apps
                // from folders and shortcuts before saving.
                setPrivateFolderAppsJson(context, json);
            }

            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("private_folder_update_0", false).commit();
        }
        // Returns the new-format key whether or not a migration ran; empty when nothing is saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_private_folder_apps", "");
    }

    public static String getShortcutIntent(Context context, String key) {
        // The key is suffixed with _shortcut_intent. With nothing stored, the result is the URI
        // string of an intent that opens Launcher.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key + "_shortcut_intent",new Intent(context, com.jallevia.launcher.Launcher.class).toURI());
    }

    public static Boolean getSwiprUpDrawer(LauncherApplication application) {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("SwipeUpDrawer", false);
    }

    /**
     * Maps the stored animation name to a style code: system 0, slide up 1, circle 2, ripple 3.
     * Any other name also gives 0.
     */
    public static int getThemeAppOpenAnimationStyle(Context context) {
        String animation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_open_animation", "system");
        int animationStyle;
        if ("system".equals(animation)) animationStyle = 0; else if ("slide up".equals(animation)) animationStyle = 1; else if ("circle".equals(animation)) animationStyle = 2; 
									else if ("ripple".equals(animation))animationStyle = 3;
									else animationStyle=0;
        return animationStyle;
    }

    public static boolean isDisableAllApps(Context context) {
        return PrefsManager.getInstance(context).getBoolean(PrefsManager.getPreferencesName(context), "pref_disable_allapps", false);
    }

    /**
     * Resets most launcher settings to their defaults in one editor, written by a single commit.
     * The setting object is cast to Context throughout, so it must be one at runtime. Keys that
     * are removed rather than written fall back to their getters' defaults; for example, the
     * drawer orientation reads "Horizontal" again.
     */
    public static void restorePrefValue(LauncherSetting setting) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((Context)setting));
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // Rows reset to the stored row default when one exists, not always to the resource.
        // switchLauncherModel sets that stored default per model, so a reset keeps the model's row
        // count.
        editor.putInt("pref_desktop_grid_row_size", getDesktopGridRowDefault(setting));
        editor.putInt("pref_desktop_grid_cloumn_size", PreferenceManager.getDefaultSharedPreferences(((Context)setting)).getInt("pref_desktop_grid_cloumn_size_default", setting.getResources().getInteger(R.integer.config_desktop_grid_column)));
        editor.putBoolean("pref_persistent_search_bar", false);
        editor.putInt("pref_search_bar_background", 1);
        editor.putInt("pref_search_bar_color", -1);
        editor.putInt("pref_search_bar_logo", 0);
        editor.putString("pref_search_page_style", "native_search_page");
        // Removing the drawer grid keys makes the drawer grid getters fall back to
        // getDrawerDefaultSize, and those return 0 if no default size was stored either.
        editor.remove("pref_drawer_grid_row_size");
        editor.remove("pref_drawer_grid_cloumn_size");
        editor.remove("pref_drawer_landscape_grid_row_size");
        editor.remove("pref_drawer_landscape_grid_cloumn_size");
        // sizes is the static folderSize array itself, not a copy. On iOS launchers the write to
        // sizes[1] also changes the default used later by getMaxFolderGridColumn.
        int sizes[] = SettingData.folderSize;
        if (Utilities.IS_IOS_LAUNCHER) sizes[1] = 3;
        editor.putInt("pref_max_folder_grid_row_size", sizes[0]);
        editor.putInt("pref_max_folder_grid_column_size", sizes[1]);

        editor.putInt("pref_drawer_bg_transparent", 127);
        editor.putInt("pref_drawer_bg_color", -16777216);
        editor.putFloat("pref_dock_icon_size", 1f);
        editor.putBoolean("pref_enable_wallpaper_scrolling", true);
        editor.putFloat("pref_desktop_text_size", 1f);
        editor.putFloat("pref_drawer_text_size", 1f);
        editor.putFloat("pref_folder_text_size", 1f);
        editor.putFloat("pref_desktop_icon_scale", 1f);
        editor.putFloat("pref_drawer_icon_scale_port", 1f);

        editor.putFloat("pref_drawer_icon_scale_land", 1f);
        editor.putFloat("pref_folder_icon_scale", 1f);
        editor.putBoolean("pref_show_search_bar", false);
        editor.putBoolean("pref_destop_enable_infinite_scrolling", setting.getResources().getBoolean(R.bool.pref_def_destop_enable_infinite_scrolling));
        editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);
        editor.putBoolean("pref_more_unread_gmail_count", false);
        editor.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
        editor.putBoolean("pref_drawer_reset_position", false);
        editor.putString("pref_desktop_horizontal_margin", "1");
        editor.putString("pref_desktop_vertical_margin", "1");
        editor.putBoolean("pref_desktop_lock_desktop", false);
        editor.putBoolean("pref_desktop_hide_notification_bar", false);
        editor.putBoolean("pref_desktop_status_dark_icon", false);
        String str = "";
        // Swipe-down resets to "11" on iOS launchers and "1" otherwise, and swipe-up resets to
        // "17" on OS14 launchers and "4" otherwise. The other gestures reset to "0".
        String swipeDownAction = Utilities.IS_IOS_LAUNCHER ? "11" : "1";
        editor.putString("pref_guesture_swipe_down", str + swipeDownAction);
        Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(((Context)setting)).getString("pref_desktop_editmode_style", "2"));
        editor.putString("pref_guesture_swipe_up", Utilities.IS_OS14_LAUNCHER ? "17" : "4");
        str = "0";
        editor.putString("pref_guesture_pinch_in", str);
        editor.putString("pref_guesture_pinch_out", str);
        editor.putString("pref_guesture_desktop_double_tap", str);
        editor.putString("pref_guesture_two_fingers_down", str);
        editor.putString("pref_guesture_two_fingers_up", str);
        editor.putString("pref_guesture_two_fingers_rotate_ccw", str);
        editor.putString("pref_guesture_two_fingers_rotate_cw", str);
        editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
        editor.putBoolean("pref_dock_enable_dock", true);
        BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
        editor.putString("pref_desktop_transition_effect", "Standard");
        editor.putBoolean("pref_dock_show_label", false);
        editor.putBoolean("pref_desktop_hide_shadow", true);
        editor.putString("pref_drawer_transition_effect", "Standard");
        editor.putString("pref_drawer_transition_animation", "Zoom");
        editor.putString("pref_folder_transition_animation", "Zoom");
        editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
        // Writing null through the editor removes this key, the same as remove() would.
        editor.putString("pref_dock_app_up_and_down", null);
        editor.putBoolean("pref_dock_app_up_and_down_enable", false);
        editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
        editor.putBoolean("pref_desktop_show_notification", false);
        editor.putInt("pref_desktop_icon_label_color", -1);
        editor.putInt("pref_drawer_icon_label_color", -1);
        editor.putInt("pref_folder_background_color", 16777215);
        int folderLabelColor = Utilities.IS_IOS_LAUNCHER ? -1 : setting.getResources().getColor(R.color.default_folder_label_color);

        editor.putInt("pref_folder_icon_label_color", folderLabelColor);
        editor.putBoolean("pref_desktop_hide_icon_label", false);
        editor.putString("pref_key_folder_preview_background", "1");
        editor.putString("pref_theme_scroll_speed", "100");
        editor.putString("pref_theme_screen_orientation", "0");
        editor.putString("pref_key_folder_preview_style", "line");
        editor.remove("pref_drawer_slide_orientation");
        // Android API 16 is the cut-off: older devices get wallpaper style "1", newer ones "0".
        if (Build.VERSION.SDK_INT < 16) {
            editor.putString("pref_desktop_style_to_select_wallpaper", "1");
        } else {
            editor.putString("pref_desktop_style_to_select_wallpaper", "0");
        }

        editor.remove("pref_apps_sort_new_second");
        editor.putString("pref_theme_animation_speed", "100");
        editor.putBoolean("pref_desktop_enable_side_bar", false);
        editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
        editor.remove("Horizontal");
        editor.remove("pref_theme_all_icon_font");
        editor.remove("pref_drawer_enable_quick_A_Z_bar");
        editor.remove("pref_side_bar_background_color");
        editor.remove("pref_side_bar_inlauncher_background_color");
        editor.remove("pref_dock_height");
        // The dock margin is reset to the stored margin default, parsed and re-formatted, so a
        // non-numeric default string would throw here before the commit.
        editor.putString("pref_dock_width_margin",""+Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(((Context)setting)).getString("pref_dock_width_margin_default","-1")));
        editor.putBoolean("pref_desktop_unlock_desktop", false);
        editor.putBoolean("pref_side_bar_popular_app_light_state", false);
        editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        editor.putBoolean("pref_dock_enable_vibration", false);
        editor.putBoolean("pref_dock_enable_editing", true);
        editor.putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false);
        editor.putInt("pref_desktop_kk_color_wallpaper", 16777215);
        editor.putBoolean("pref_drawer_hide_menu", false);
        editor.putString("pref_theme_app_open_animation", "system");
        editor.putBoolean("pref_theme_enable_font_shadows", false);
        editor.putBoolean("pref_drawer_show_pages_as_cards", false);
        editor.putString("pref_dock_pages", "1");
        editor.remove("pref_sidebar_style");
        editor.putBoolean("pref_drawer_enable_app_recent_history", true);
        editor.putBoolean("pref_eye_protection", false);
        editor.putBoolean("pref_protection_timing", false);
        editor.putInt("pref_eye_protection_color", 128);
        editor.putString("pref_protection_start_time", "20:00");
        editor.putString("pref_protection_end_time", "6:00");
        editor.putBoolean("pref_dock_navigation_bar_enable", false);
        editor.putBoolean("pref_dock_background_enable", false);
        editor.putInt("pref_dock_background_shape", 1);
        editor.putInt("pref_dock_background_color", ContextCompat.getColor(((Context)setting), R.color.hotseat_bg));
        editor.putInt("pref_dock_background_alpha", 83);
        editor.putBoolean("pref_night_mode_enable", false);
        editor.putString("pref_night_mode_schedule", setting.getResources().getString(R.string.night_mode_schedule_never));
        editor.putString("pref_night_mode_start_time", "20:00");
        editor.putString("pref_night_mode_end_time", "6:00");
        editor.putBoolean("pref_night_mode_drawer", true);
        editor.putBoolean("pref_night_mode_drawer_icon", true);
        editor.putInt("pref_desktop_color_layer", 0);
        // All writes above are applied together here, before LauncherProvider runs.
        editor.commit();
        try {
            // Called with a null model. Any exception is swallowed, so the reset committed above
            // stands even if this call fails.
            LauncherProvider.preSetDefaultPreferences(((Context)setting), null, true);
        } catch(Exception e) {
        }
    }

    /**
     * Stored as a decimal string, the form getDockIconNum parses.
     */
    public static void setDockIconNum(Context mContext, int num) {
        PrefsManager.getInstance(mContext).commitString(PrefsManager.getPreferencesName(mContext),
                "pref_dock_icons", num + "");
    }

    /**
     * Despite its name, column is used as the preference key. The drawer grid getters read keys
     * such as pref_drawer_grid_cloumn_sizepref_default_size through getDrawerDefaultSize.
     */
    public static void setDrawerDefaultSize(Context mContext, int size, String column) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(column, size).commit();
    }

    public static void setFolderAutoColor(LauncherApplication application, String color) {
        PrefsManager.getInstance(application).commitString(PrefsManager.getPreferencesName(application), "pref_folder_auto_color", color);
    }

    /**
     * Only updates the in-memory flag read by getIsFolderOpen.
     */
    public static void setIsFolderOpen(boolean isFolderOpen) {
        sIsFolderOpen = isFolderOpen;
    }

    /**
     * Switches the stored colors between a night set and a day set. Most values are written
     * immediately by their own commits. The night-mode flag itself is put on the editor created
     * here and saved last with apply(), which writes asynchronously. On iOS launchers the drawer
     * style is left alone when enabling, and the dock background only swaps between -16777216 and
     * whiteColor when it currently holds the other one.
     */
    public static void setNightModeEnable(Context context, boolean enable) {
        int color;
		int whiteColor = -1;
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((Context)context));
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // The drawer goes dark only when night mode is being enabled, the pref_night_mode_drawer
        // option is on (it defaults to on) and the build is not an iOS launcher.
        if (enable && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_drawer", true) && !Utilities.IS_IOS_LAUNCHER) {
            setDrawerBgColorStyle(context, "Dark");
        }

        if (enable) {
            if (Utilities.IS_IOS_LAUNCHER && getDockBgColor(context) == -1) {
                setDockBgColor(context, -16777216);
            }
            PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_color_mode_enable", false);
            setSearchBarColor(context, 268435456);
            PrefsManager.getInstance(context).commitInt(201326592, PrefsManager.getPreferencesName(context), "pref_desktop_color_layer");

           if(!Utilities.IS_IOS_LAUNCHER)  setFolderIconLabelColor(context, context.getResources().getColor(R.color.white));
            // Folder background: S10, S20 and iOS builds all use the dark folder color resource,
            // and any other build uses setting_item_color.
            color = Utilities.IS_S10_LAUNCHER ? context.getResources().getInteger(R.integer.pref_def_folder_background_color_dark) : (Utilities.IS_S20_LAUNCHER ? context.getResources().getInteger(R.integer.pref_def_folder_background_color_dark) : (Utilities.IS_IOS_LAUNCHER ? context.getResources().getInteger(R.integer.pref_def_folder_background_color_dark) : context.getResources().getColor(R.color.setting_item_color)));

            setFolderBackgroundColor(context, color);
            color = context.getResources().getInteger(R.integer.pref_def_folder_background_color_dark);
            setFolderPreviewBackgroundColor(context, color);
            // setPageIndicatorColor stores this under pref_weather_widget_color: light on non-iOS
            // builds, dark on iOS.
            color = !Utilities.IS_IOS_LAUNCHER ? context.getResources().getColor(R.color.wallpaper_change_light) : context.getResources().getColor(R.color.wallpaper_change_dark);
            setPageIndicatorColor(context, color);
            // The desktop label color is changed only if it currently equals the dark wallpaper
            // color, so a label color the user picked is kept.
            if (!Utilities.IS_IOS_LAUNCHER && getDesktopIconLabelColor(context) == context.getResources().getColor(R.color.wallpaper_change_dark) && !Utilities.IS_IOS_LAUNCHER) {
                setDesktopIconLabelColor(context, context.getResources().getColor(R.color.wallpaper_change_light));
            }
        }else {
            if (Utilities.IS_IOS_LAUNCHER && getDockBgColor(context) == -16777216) {
                setDockBgColor(context, whiteColor);
            }

            // Disabling always sets the drawer style to Default, which also sets its label color
            // to -1 through setDrawerBgColorStyle.
            setDrawerBgColorStyle(context, "Default");
            PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_color_mode_enable", true);
            setSearchBarColor(context, context.getResources().getColor(R.color.wallpaper_change_searchbar_dark));
            PrefsManager.getInstance(context).commitInt(0, PrefsManager.getPreferencesName(context), "pref_desktop_color_layer");
            color = context.getResources().getInteger(R.integer.pref_def_folder_background_color);
            setFolderBackgroundColor(context, color);
            color = context.getResources().getInteger(R.integer.pref_def_folder_background_color);
            setFolderPreviewBackgroundColor(context, color);
            int folderLabelColor = !Utilities.IS_IOS_LAUNCHER ? context.getResources().getColor(R.color.default_folder_label_color) : whiteColor;
            setFolderIconLabelColor(context, folderLabelColor);
            setPageIndicatorColor(context, context.getResources().getColor(R.color.wallpaper_change_dark));
            // Mirror of the enable branch: only the light label color is swapped back to dark, and
            // other label colors stay.
            if (getDesktopIconLabelColor(context) == context.getResources().getColor(R.color.wallpaper_change_light)) {
                setDesktopIconLabelColor(context, context.getResources().getColor(R.color.wallpaper_change_dark));
            }
        }
        editor.putBoolean("pref_night_mode_enable", enable).apply();
    }

    /**
     * Each screen has its own key built from its id, for example screen 3 uses
     * pref_is_screen_hide_3. getPrefIsScreenHide reads it with false as the default.
     */
    public static void setPrefIsScreenHide(Context context, long screenId, boolean hide) {
        PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_is_screen_hide_" + screenId, hide);
    }

    public static boolean getPrefIsScreenHide(Context context, long screenId) {
        return PrefsManager.getInstance(context).getBoolean(PrefsManager.getPreferencesName(context), "pref_is_screen_hide_" + screenId, false);
    }

    public static void setWeatherIcon(LauncherApplication application, Boolean value) {
        PrefsManager.getInstance(application).commitBoolean(PrefsManager.getPreferencesName(application), "weather_icon_color", value);
    }

    /**
     * Changes the launcher model from the settings screen: stores the new model and switches to
     * it; with restart the launcher restarts to show it. Returns false when the new model is the
     * one in use.
     */
    public static boolean setLauncherModel(Activity activity, String oldModel, String newModel, boolean restart) {
        if (TextUtils.equals(oldModel, newModel)) {
            return false;
        }
        // Committed before switchLauncherModel runs, so getLauncherModel already returns newModel
        // during the switch.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_launcher_model", newModel).commit();
        Utilities.applyLauncherModel(newModel);
        // The restart request is left in a static field on LauncherSetting for that class to act
        // on.
        LauncherSetting.mRestartLauncher = restart;
        switchLauncherModel(activity, newModel);
        return true;
    }

    /**
     * Rebuilds launcher state for a model. It turns night mode off if it was on, empties the
     * favorites and workspace-screen tables, clears the icon cache, marks the database as freshly
     * created and presets defaults for the model. It then resets the stored user id set and
     * applies per-model dock, theme and grid settings.
     */
    public static void switchLauncherModel(Activity activity, String launcherModel) {
        // When night mode was on, the schedule is set to the auto value and night mode is
        // disabled. The search bar and pref_weather_widget_color are then forced to -1, overriding
        // the values setNightModeEnable just wrote.
        if (SettingData.getNightModeEnable(activity)) {
            String schedule = activity.getResources().getString(R.string.color_mode_auto);
            PrefsManager.getInstance(activity).commitString(PrefsManager.getPreferencesName(activity), "pref_night_mode_schedule", schedule);
            SettingData.setNightModeEnable(activity, false);
            SettingData.setSearchBarColor(activity, -1);
            PrefsManager.getInstance(activity).commitInt(-1, PrefsManager.getPreferencesName(activity), "pref_weather_widget_color");
        }
        ContentResolver contentResolver = activity.getContentResolver();
        contentResolver.delete(SettingData.URI_KK_FAVORITES_UNNOTIFY, null, null);
        contentResolver.delete(SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY, null, null);
        LauncherAppState.getInstance(activity).getIconCache().clear();
        // Both flags go to the com.model.x.launcher.prefs file, not the default preferences.
        activity.getSharedPreferences("com.model.x.launcher.prefs", 0).edit().putBoolean("EMPTY_DATABASE_CREATED", true).putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true).commit();
        try {
            // Failures are printed and ignored, so the switch continues with whatever defaults
            // were applied.
            LauncherProvider.preSetDefaultPreferences(((Context)activity), ((String)launcherModel), true);
        } catch (IOException | JSONException e) {
            e.printStackTrace();

        }
        // An empty set replaces id_set in the mutli_user_pref file. The pending count for that
        // file is zeroed before putAndCommit.
        HashSet idSet = new HashSet();
        PrefsManager prefsManager = PrefsManager.getInstance(activity);
        String prefsName = "mutli_user_pref";
        SharedPreferences.Editor editor = prefsManager.getEditor(prefsName);
        prefsManager.pendingCounts.put(prefsName, 0);
        prefsManager.putAndCommit(editor, "id_set", idSet);
        int gridRow = activity.getResources().getInteger(R.integer.config_desktop_grid_new_row);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Large displays get one extra row. Example: a resource value of 5 on a 1080×2340 screen
        // gives 6, while 720×1600 keeps 5.
        if (displayMetrics.widthPixels >= 1080 && displayMetrics.heightPixels >= 2200) {
            gridRow++;
        }
        // 0: normal, 1: ios, 2: s10, -1: unknown model
        int model = -1;
        // Each case re-checks the exact string with equals, so only the three known names set
        // model, and any other name leaves -1.
        switch (launcherModel.hashCode()) {
            case -499036932:{
				if (launcherModel.equals("launcher_model_normal")) {
				    model = 0;
				}
				break;
			}
            case -164231144:{
				if (launcherModel.equals("launcher_model_ios")) {
				    model = 1;
				}
				break;
			}
            case -164223523:{
				if (launcherModel.equals("launcher_model_s10")) {
				    model = 2;
				}
				break;
			}
}
        switch (model) {
            case 0:{
                SettingData.setDockIconNum(activity, 4);
                SettingData.setThemePackageName(activity, "com.model.x.launcher.androidL");
                // Small phones are fixed at 4 rows, replacing the size-based value computed above.
                if (Launcher.isSmallPhone) gridRow = 4;
                break;
				}
            case 2:{
                SettingData.setDockIconNum(activity, 5);
                SettingData.setThemePackageName(activity, "com.model.x.launcher.s8.unity");
                if (Launcher.isSmallPhone) gridRow = 4;
				break;
				}
            // The iOS case clears the theme file name, records that the theme changed, and removes
            // all gesture keys so the getters fall back to their defaults. It also drops both
            // grid-row keys and returns before the row default is stored, so rows come from the
            // resource.
            case 1:{
                SettingData.setDockIconNum(activity, 4);
                SettingData.setThemePackageName(activity,"com.model.x.launcher.ios");
                SettingData.setThemeFileName(activity,"");
                PrefsManager.getInstance(activity).commitBoolean(PrefsManager.getPreferencesName(activity),"pref_had_change_theme",true);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_change_ios_model",true).commit();
                SharedPreferences.Editor gestureEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                gestureEditor.remove("pref_guesture_swipe_down");
                gestureEditor.remove("pref_guesture_swipe_up");
                gestureEditor.remove("pref_guesture_pinch_in");
                gestureEditor.remove("pref_guesture_pinch_out");
                gestureEditor.remove("pref_guesture_desktop_double_tap");
                gestureEditor.remove("pref_guesture_two_fingers_up");
                gestureEditor.remove("pref_guesture_two_fingers_down");
                gestureEditor.remove("pref_guesture_two_fingers_rotate_ccw");
                gestureEditor.remove("pref_guesture_two_fingers_rotate_cw");
                gestureEditor.commit();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("pref_desktop_grid_row_size_default").remove("pref_desktop_grid_row_size").commit();
                return;
                }
            // An unknown model returns without touching the dock, theme or grid settings.
            default:
                return;

        }
        // Reached only for the normal and s10 models, which store the computed row count as the
        // new row default.
        setDesktopGridRowDefault(activity, gridRow);
    }

    /**
     * Container 1000 delegates to the main dock getter; 1100 and 1200 read the second and third
     * dock counts, each with its own resource default and the same parse-failure fallback. Any
     * other container returns 1.
     */
    public static int getDockIconNum(Context context, long container) {
        int num = 1;
        if (container == 1000) {
            num = SettingData.getDockIconNum(context);
        } else if (container == 1100) {
            int defaultNum = context.getResources().getInteger(R.integer.config_second_dock_num);
            try {
                num = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_second_dock_icons", ("" + defaultNum)));
            } catch (Exception e) {
                num = Integer.parseInt("" + defaultNum);
            }
        } else if (container == 1200) {
            int defaultNum = context.getResources().getInteger(R.integer.config_third_dock_num);
            try {
                num = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_third_dock_icons", ("" + defaultNum)));
            } catch (Exception e) {
                num = Integer.parseInt("" + defaultNum);
            }
        }
        return num;
    }

    /**
     * Writes the count for the main, second or third dock. Any other container value is ignored.
     */
    public static void setDockIconNum(Context mContext, int num, long container) {
        if (container == 1000) {
            SettingData.setDockIconNum(mContext, num);
        } else if (container == 1100) {
            PrefsManager.getInstance(mContext).commitString(PrefsManager.getPreferencesName(mContext), "pref_second_dock_icons", "" + num);
        } else if (container == 1200) {
            PrefsManager.getInstance(mContext).commitString(PrefsManager.getPreferencesName(mContext), "pref_third_dock_icons", "" + num);
        }
    }

    public static int getAppsSort(Context context) {
        // The sort mode is stored as a string. It defaults to "5" on creative launchers and "0"
        // otherwise, and restorePrefValue removes the key so this default applies again.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_apps_sort_new_second",Utilities.IS_CREATIVE_LAUNCHER ? "5" : "0"));
    }

    public static int getColorChosen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_guide_bar_chosen", 0);
    }

    public static boolean getColorModeAuto(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_color_mode_enable", true);
    }

    public static String getCommonChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    /**
     * Returns true only when the preference is on and the floating-window permission is granted.
     * If the preference is on but the permission is missing, the preference is switched off in
     * storage as a side effect, so later calls return false without checking again.
     */
    public static boolean getControlCenterEnable(Context context) {
        boolean disabled = false;
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_control_center", false)) return disabled;

        if (UIUtil.checkFloatWindowPermission(context)) return true;

        PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "pref_enable_control_center", disabled);
        return disabled;
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_icon_label_shadow", false);
    }

    public static boolean getDesktopEnableInfiniteScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_destop_enable_infinite_scrolling", context.getResources().getBoolean(R.bool.pref_def_destop_enable_infinite_scrolling));
    }

    public static int getDesktopGridRow(Context context) {
        // Falls back to the stored row default, and from there to the config_desktop_grid_row
        // resource.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size", SettingData.getDesktopGridRowDefault(context));
    }

    public static int getDesktopGridRowDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_grid_row_size_default", context.getResources().getInteger(R.integer.config_desktop_grid_row));
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_desktop_icon_label_color", -1);
    }

    public static float getDesktopIconScale(Context context) {
        // The default comes from a dimension resource read as a float, or 1.0 if that read fails.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_icon_scale", SettingData.getFloatValue(context, R.dimen.default_pref_desktop_icon_scale));
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_transparent_status_bar_clone", context.getResources().getBoolean(R.bool.pref_def_desktop_transparent_status_bar_clone));
    }

    public static int getDockBgAlpha(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isIosLauncher = Utilities.IS_IOS_LAUNCHER;
        return prefs.getInt("pref_dock_background_alpha", 83);
    }

    public static int getDockBgColor(Context context) {
        // iOS launchers default to -1, other builds to the hotseat_bg color. setNightModeEnable
        // compares against -1 and -16777216 when swapping dock colors.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_color", Utilities.IS_IOS_LAUNCHER ? -1 : ContextCompat.getColor(context, R.color.hotseat_bg));
    }

    public static boolean getDockBgEnable(Context context) {
        // The dock background is on by default only on iOS launchers.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_background_enable", Utilities.IS_IOS_LAUNCHER);
    }

    public static boolean getDockEnableDock(Context context) {
        boolean enabled = true;
        // iOS launchers always report the dock as enabled, whatever is stored.
        if (Utilities.IS_IOS_LAUNCHER) return enabled;
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_enable_dock", enabled);
    }

    /**
     * The named styles return fixed colors, and the stored pref_drawer_bg_color is read only for a
     * style outside those five. With no style stored, the style is Light.
     */
    public static int getDrawerBgColor(Context context) {
        String style = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Light");
        if (TextUtils.equals(style, "Default")) return 1493172224;
		else if (TextUtils.equals(style, "Light")) return -855310;
		else if (TextUtils.equals(style, "Dark")) return -14474461;
		else if (TextUtils.equals(style, "Transparent")) return 0;
		else if (TextUtils.equals(style, "Blur wallpaper")) return -16777216;
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", -16777216);
	}

    public static String getDrawerBgColorStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Light");
    }

    /**
     * Returns 0 when the key was never set through setDrawerDefaultSize.
     */
    public static int getDrawerDefaultSize(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static boolean getDrawerDisplayLabelAsTwoLines(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    public static int getDrawerGridColumn(Context context) {
        // Falls back to a default-size key built by appending pref_default_size to the grid key.
        // If neither is stored, the result is 0, and callers must handle that.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_cloumn_size", SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_grid_row_size", SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size"));
    }

    public static int getDrawerIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", -1);
    }

    public static float getDrawerIconScaleLand(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale_land", SettingData.getFloatValue(context, R.dimen.default_pref_drawer_icon_scale));
    }

    public static float getDrawerIconScalePort(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale_port", SettingData.getFloatValue(context, R.dimen.default_pref_drawer_icon_scale));
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_cloumn_size", SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_landscape_grid_row_size", SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    public static String getDrawerOrientation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_transition_animation", "Zoom");
    }

    public static boolean getFingerprintEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_fingerprint_enable", true);
    }

    /**
     * Reads the resource through TypedValue.getFloat. A missing resource or any other exception
     * gives 1.0.
     */
    public static float getFloatValue(Context context, int resId) {
        float defaultValue = 1.0F;
        try {
            TypedValue value = new TypedValue();
            context.getResources().getValue(resId, value, true);
            return value.getFloat();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * On S10 and S20 builds, the first call migrates the stored folder color. If its alpha is
     * above 200, the alpha is replaced with that of the default folder color resource and the RGB
     * part is kept. The done flag is set either way, so this runs once. The literal fallback
     * 16777215 is below 2^24, so its alpha is 0 and never triggers the rewrite.
     */
    public static int getFolderBackgroundColor(Context context) {
        int color;
        if ((Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("update_folder_background_color_alpha", false)) {
            color = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", 16777215);
            if (Color.alpha(color) > 200) {
                SettingData.setFolderBackgroundColor(context, ColorUtils.setAlphaComponent(((int)color), Color.alpha(context.getResources().getInteger(R.integer.pref_def_folder_background_color))));
            }

            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("update_folder_background_color_alpha", true).commit();

        }
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", 16777215);
    }

    public static int getFolderIconLabelColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_icon_label_color", context.getResources().getColor(R.color.default_folder_label_color));
    }

    public static float getFolderIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_icon_scale", SettingData.getFloatValue(context, R.dimen.default_pref_folder_icon_scale));
    }

    public static int getFolderPreviewBackground(Context context) {
        BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
        String background = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_folder_preview_background", "1");
        // Stored as a string and parsed, so the stored value must be a decimal string.
        return Integer.parseInt(background);
    }

    public static Set<String> getFolderSortSet(Context context) {
        // With the key absent, a new empty HashSet is returned. setFolderSortSet removes the key
        // when given an empty set, so an empty set is never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_sort_folder_set", new HashSet<String>());
    }

    /**
     * Concatenates the hidden list and the private-folder list. Calling it can run both one-time
     * migrations. A list that fails to parse, or parses to null, adds nothing and the other list
     * is still returned. An app present in both lists appears twice.
     */
    public static ArrayList<App> getHideAndPFolderApps(Context mContext) {
        String hideAppsFromPreference = SettingData.getHideAppsJson(mContext);
        String privateAppsFromPreference = SettingData.getPrivateFolderAppsJson(mContext);

        Gson gson = new Gson();
        ArrayList<App> appBeans = new ArrayList<>();
        try {
            ArrayList<App> appBeans1 = gson.fromJson(hideAppsFromPreference, new TypeToken<ArrayList<App>>() {
            }.getType());
            if (appBeans1 != null) {
                appBeans.addAll(appBeans1);
            }
        } catch (Exception e) {
        }

        try {
            ArrayList<App> appBeans2 = gson.fromJson(privateAppsFromPreference, new TypeToken<ArrayList<App>>() {
            }.getType());
            if (appBeans2 != null) {
                appBeans.addAll(appBeans2);
            }
        } catch (Exception e) {
        }
        return appBeans;
    }

    /**
     * Same as getHideAndPFolderApps, but with the hidden list only.
     */
    public static ArrayList<App> getHideApps(Context mContext) {
        String hideAppsFromPreference = SettingData.getHideAppsJson(mContext);
        Gson gson = new Gson();
        ArrayList<App> appBeans = new ArrayList<>();
        try {
            ArrayList<App> appBeans1 = gson.fromJson(hideAppsFromPreference, new TypeToken<ArrayList<App>>() {
            }.getType());
            if (appBeans1 != null) {
                appBeans.addAll(appBeans1);
            }
        } catch (Exception e) {
        }
        return appBeans;
    }

    public static boolean getIsVerticalOrientation(Context context) {
        String orientation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
        // Horizontal and any unrecognised value give false. True needs an exact match with one of
        // the four orientation strings from resources.
        return !TextUtils.equals("Horizontal", orientation) && (TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_vertical), orientation) || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_n_style), orientation) || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_vertical_category), orientation) || TextUtils.equals(context.getResources().getString(R.string.pref_drawer_orientation_list), orientation));
    }

    public static boolean getLauncherControlCenterEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_launcher_control_center", context.getResources().getBoolean(R.bool.enable_launcher_control_center));
    }

    /** Backup and restore need the shared storage: true once writing to it is allowed. */
    public static boolean canEnable(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** The privacy screen reads app usage: true once usage access is granted to the app. */
    public static boolean canEnablePrivacyPref(Context context) {
        android.app.AppOpsManager appOps = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts. Default, ignored or errored modes all report false.
        return mode == android.app.AppOpsManager.MODE_ALLOWED;
    }

    /** The name of the theme in use, as the theme store applied it. */
    public static String getAppThemeName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_name", "Default");
    }

    public static String getLauncherModel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_launcher_model", context.getString(R.string.launcher_model_default));
    }

    public static int getMaxFolderGridColumn(Context context) {
        // On iOS launchers, the shared folderSize column entry is set to 3 before it is used as
        // the fallback.
        if (Utilities.IS_IOS_LAUNCHER) folderSize[1] = 3;

        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_column_size", folderSize[1]);
    }

    public static int getMaxFolderGridRow(Context context) {
        // The row fallback is folderSize[0]; nothing shown here changes it from 4.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_max_folder_grid_row_size", folderSize[0]);
    }

    public static boolean getNightModeEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_night_mode_enable", false);
    }

    public static String getNightModeEndTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_night_mode_end_time", "6:00");
    }

    public static boolean getNightModeRegularEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_display_dark_mode_regular", false);
    }

    public static String getNightModeStartTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_night_mode_start_time", "20:00");
    }

    /**
     * key must be non-null because equals is called on it. Missed-call and SMS keys fall back to
     * the stored dock defaults below, Gmail has a fixed default, the gesture keys default to null,
     * and any other key returns null.
     */
    public static String getNotificationAppsPkg(Context context, String key) {
        String value = null;
        if (key.equals("pref_more_missed_call_count_string")) {
            value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_string", getNotificationDockDefaultPhoneCom(context));
        } else {
            if (key.equals("pref_more_unread_sms_count_string")) {
                value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_string", getNotificationDockDefaultMessageCom(context));

            } else {
                if (key.equals("pref_more_unread_gmail_count_string")) {
                    value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");

                } else {
                    if (key.equals("pref_guesture_swipe_down_string")) {
                        value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down_string", null);

                    } else {
                        if (key.equals("pref_guesture_swipe_up_string")) {
                            value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up_string", null);

                        } else {
                            if (key.equals("pref_guesture_pinch_in_string")) {
                                value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in_string", null);

                            } else {
                                if (key.equals("pref_guesture_pinch_out_string")) {
                                    value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out_string", null);

                                } else {
                                    if (key.equals("pref_guesture_desktop_double_tap_string")) {
                                        value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap_string", null);

                                    } else {
                                        if (key.equals("pref_guesture_two_fingers_up_string")) {
                                            value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up_string", null);

                                        } else {
                                            if (key.equals("pref_guesture_two_fingers_down_string")) {
                                                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down_string", null);

                                            } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
                                                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw_string", null);

                                            } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
                                                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw_string", null);

                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * Both dock defaults are stored in the form package;activity; with a trailing semicolon, the
     * same form as the Gmail default.
     */
    public static String getNotificationDockDefaultMessageCom(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    public static boolean getPrefHideAppsIsSystemWide(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", context.getResources().getBoolean(R.bool.default_pref_hide_apps_system_wide));
    }

    public static boolean getQuickKeyboard(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_quick_keyboard", true);
    }

    public static String getQuickSearchKeyboardStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_quick_search_keyboard_style", context.getString(R.string.quick_search_keyboard_style_a));
    }

    public static int getSearchBarBg(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_search_bar_background", 1);
    }

    public static int getSearchBarColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_search_bar_color", -1);
    }

    public static boolean getShowSearchBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_persistent_search_bar", false);
    }

    public static String getThemeFileName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_file_name", "");
    }

    public static String getThemePackageName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.model.x.launcher.androidL");
    }

    /**
     * Maps a transition name to its effect code. A null or unknown name, like "Standard", gives
     * 4097, and only "None" gives 4096.
     */
    public static int getTransitionEffect(String effect) {
        int standardEffect = 4097;
        if ("Standard".equals(effect)) return standardEffect;

		else if ("Tablet".equals(effect)) return 4098;
		else if ("ZoomIn".equals(effect)) return 4099;
		else if ("ZoomOut".equals(effect)) return 4100;
		else if ("RotateUp".equals(effect)) return 4101;
		else if ("RotateDown".equals(effect)) return 4102;
		else if ("CylinderIn".equals(effect)) return 4103;
		else if ("CylinderOut".equals(effect)) return 4104;
		else if ("CubeIn".equals(effect)) return 4105;
		else if ("CubeOut".equals(effect)) return 4112;
		else if ("Flip".equals(effect)) return 4114;
		else if ("Stack".equals(effect)) return 4115;
		else if ("Accordian".equals(effect)) return 4116;
		else if ("Wave".equals(effect)) return 4117;
		else if ("InAndOut".equals(effect)) return 4118;
		else if ("TouchWiz".equals(effect)) return 4119;
		else if ("None".equals(effect)) return 4096;
		return standardEffect;
    }

    public static boolean isEnableNotificationCenter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_notification_center", context.getResources().getBoolean(R.bool.enable_notification_center));
    }

    public static void setAppsSort(Context context, int sort) {
        PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context), "pref_apps_sort_new_second", "" + sort);
    }

    public static void setDesktopGridColumnDefault(Context context, int column) {
        PrefsManager.getInstance(context).commitInt(column, PrefsManager.getPreferencesName(context), "pref_desktop_grid_cloumn_size_default");
    }

    public static void setDesktopGridRowDefault(Context context, int row) {
        PrefsManager.getInstance(context).commitInt(row, PrefsManager.getPreferencesName(context), "pref_desktop_grid_row_size_default");
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        PrefsManager.getInstance(context).commitInt(color, PrefsManager.getPreferencesName(context), "pref_desktop_icon_label_color");
    }

    public static void setDockBgColor(Context context, int color) {
        PrefsManager.getInstance(context).commitInt(color, PrefsManager.getPreferencesName(context), "pref_dock_background_color");
    }

    /**
     * Light sets drawer labels to -16777216, while Default, Dark and Transparent set them to -1.
     * The value 100 marks "no change", so other styles such as Blur wallpaper keep the current
     * label color. The style and label are saved by one commit.
     */
    public static void setDrawerBgColorStyle(Context context, String style) {
		int labelColor=100;
        if (TextUtils.equals(style, "Default")) labelColor = -1;
		else if (TextUtils.equals(style, "Light")) labelColor = -16777216;
		else if (TextUtils.equals(style, "Dark")) labelColor = -1;
		else if (TextUtils.equals(style, "Transparent")) labelColor = -1;
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (labelColor != 100) {
      editor.putInt("pref_drawer_icon_label_color", labelColor);
        }
        editor.putString("pref_drawer_bg_color_style", style).commit();
    }

    /**
     * Flips the current value, which is treated as false when unset.
     */
    public static void setDrawerFolderChange(Context mContext) {
        boolean oldState = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_drawer_folders", false);
        PrefsManager.getInstance(mContext).commitBoolean(PrefsManager.getPreferencesName(mContext), "pref_drawer_folders", !oldState);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        PrefsManager.getInstance(context).commitInt(color, PrefsManager.getPreferencesName(context), "pref_folder_background_color");
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_folder_icon_label_color", color).commit();
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        PrefsManager.getInstance(context).commitInt(color, PrefsManager.getPreferencesName(context), "pref_folder_preview_background_color");
    }

    /**
     * An empty set removes the key rather than storing an empty set.
     */
    public static void setFolderSortSet(Context context, Set<String> sortSet) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int size = sortSet.size();
        SharedPreferences.Editor editor = prefs.edit();
        if (size > 0) editor.putStringSet("pref_sort_folder_set",sortSet);
        else editor.remove("pref_sort_folder_set");
        editor.commit();
    }

    public static void setGuestureAction(Context context, String key, String action) {
        PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context), key, action);
    }

    /**
     * Parses the JSON only to hand the app list to LauncherModel, which removes matching shortcuts
     * and folders before the JSON is stored. If parsing fails, the list passed on is null. setDesk
     * is saved as pref_hide_apps_in_desktop.
     */
    public static void setHideAppsJson(Context mContext, String json, boolean setDesk) {

        Gson gson = new Gson();
        ArrayList<App> appBeans = null;
        try {
            appBeans = gson.fromJson(json, new TypeToken<ArrayList<App>>() {
            }.getType());
        } catch (Exception e) {
        }
        LauncherModel.removeShortcutByHideSystemWide(mContext, appBeans);
        LauncherModel.removeFoldersByHideOrPfolderSave(mContext, appBeans, true);

        PrefsManager instance = PrefsManager.getInstance(mContext);
        String preferencesName = PrefsManager.getPreferencesName(mContext);
        instance.commitString(preferencesName, "pref_hide_apps_new", json);
        instance.commitBoolean(preferencesName, "pref_hide_apps_in_desktop", setDesk);
    }

    public static void setIsFirstRunWelcome(Context mContext, boolean isFirstRunWelcome) {
        PrefsManager.getInstance(mContext).commitBoolean("AppStartFirstActions", "IsFirstRunWelcome", isFirstRunWelcome);
    }

    public static void setIsTodoistWidget(Context mContext, Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_is_todoist_widget", value).commit();
    }

    /**
     * The three count keys store the value and then check their matching LauncherSetting
     * preference. The gesture keys store the value without touching any preference, and an unknown
     * key stores nothing.
     */
    public static void setNotificationAppsPkg(Context context, String pkgValue, String key) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        String prefsName = PrefsManager.getPreferencesName(context);
        TwoStatePreference preference;
        if (key.equals("pref_more_missed_call_count_string")) {
            prefsManager.commitString(prefsName, "pref_more_missed_call_count_string", pkgValue);
            preference = LauncherSetting.mMissedCallCount;
        } else {
            if (key.equals("pref_more_unread_sms_count_string")) {
                prefsManager.commitString(prefsName, "pref_more_unread_sms_count_string", pkgValue);
                preference = LauncherSetting.mUnreadSMSCount;
            } else {
                if (key.equals("pref_more_unread_gmail_count_string")) {
                    prefsManager.commitString(prefsName, "pref_more_unread_gmail_count_string", pkgValue);
                    preference = LauncherSetting.mUnreadGmailCount;
                }else{
                    if (key.equals("pref_guesture_swipe_down_string") || key.equals("pref_guesture_swipe_up_string") || key.equals("pref_guesture_pinch_in_string") || key.equals("pref_guesture_pinch_out_string") || key.equals("pref_guesture_desktop_double_tap_string") || key.equals("pref_guesture_two_fingers_up_string") || key.equals("pref_guesture_two_fingers_down_string") || key.equals("pref_guesture_two_fingers_rotate_ccw_string") || key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
                        prefsManager.commitString(prefsName, key, pkgValue);
                    }
                    return;
                }
            }
        }

       // Reached only by the three count keys, which each assign preference.
       preference.setChecked(true);
    }

    public static void setOS14RemoveAppsComponentName(Context context, String componentNames) {
        PrefsManager.getInstance(context).commitString("ios_remove_pref", "pref_os14_remove_apps", componentNames);
    }

    public static void setPageIndicatorColor(Context context, int color) {
        // The page indicator color shares the pref_weather_widget_color key, so
        // switchLauncherModel's write of -1 to that key resets it as well.
        PrefsManager.getInstance(context).commitInt(color, PrefsManager.getPreferencesName(context), "pref_weather_widget_color");
    }

    /**
     * The same as setHideAppsJson, but folders are removed first with false as the flag, and no
     * desktop flag is stored.
     */
    public static void setPrivateFolderAppsJson(Context mContext, String json) {

        Gson gson = new Gson();
        ArrayList<App> appBeans = null;
        try {
            appBeans = gson.fromJson(json, new TypeToken<ArrayList<App>>() {
            }.getType());
        } catch (Exception e) {
        }
        LauncherModel.removeFoldersByHideOrPfolderSave(mContext, appBeans, false);
        LauncherModel.removeShortcutByHideSystemWide(mContext, appBeans);
        PrefsManager.getInstance(mContext).commitString(PrefsManager.getPreferencesName(mContext), "pref_private_folder_apps", json);
    }

    public static void setSearchBarColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_search_bar_color", color).commit();
    }

    public static void setShortcutDeskLock(Context context, int lock) {
        PrefsManager.getInstance(context).commitInt(lock, PrefsManager.getPreferencesName(context), "pref_shortcut_desk_lock");
    }

    public static void setThemeFileName(Context context, String fileName) {
        // null is stored as an empty string, so getThemeFileName returns the same value either
        // way.
        PrefsManager.getInstance(context).commitString(PrefsManager.getPreferencesName(context), "theme_file_name", fileName == null ? "" : fileName);
    }

    public static void setThemePackageName(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

}
