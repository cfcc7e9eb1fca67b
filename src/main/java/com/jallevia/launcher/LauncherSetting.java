/*
 * Runs the launcher's main settings screen. It inflates one of two preference XML trees according
 * to the launcher model, wires listeners on the top-level entries, and sets up each nested
 * PreferenceScreen only once, the first time it opens, using the isInit* flags. When a nested
 * screen is clicked, its own listener styles the dialog the screen has just shown, and then
 * onPreferenceTreeClick matches the clicked title and runs that section's init method; a launch
 * carrying "extra_goto_key" gets the same result through reflection and a switch in onCreate.
 * Locked features are sent to the premium page by setupPrimePreferenceClick, and static dialog
 * helpers read their SeekBar or NumberPicker on confirm, write the value through PrefsManager and
 * into mProfile, and refresh the summary. onActivityResult and onResume finish flows that leave
 * the app: permission pages, the default-launcher chooser, and an image result that is cropped and
 * saved as the folder preview background.
 */
package com.jallevia.launcher;

import app.util2.PrimeHelper;
import prefs.PrefsManager;
import app.widget.DispatchRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ironsource.mediationsdk.IronSource;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.midelor.launcherguide.HomeReset;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.BaseSettingActivity;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.setting.pref.SearchBarStylePrefActivity;
import com.jallevia.launcher.setting.sub.CustomPreference;
import com.jallevia.launcher.setting.sub.CustomSwitchPreference;
import com.jallevia.launcher.setting.sub.FontListPreference;
import com.jallevia.launcher.setting.sub.IconListPreference;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.SettingContentView;
import com.jallevia.launcher.setting.dock.DockBgSettingActivity;

import settings.ControlCenterControlsSetting;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * mModel and isNightMode are not declared in this class; they are read here as inherited state.
 * Many helpers further down are static and take the activity as a parameter, so dialog callbacks
 * and other classes reach its private preference fields through it rather than through an
 * inner-class reference.
 */
public class LauncherSetting extends BaseSettingActivity {
    /**
     * Request code for DockBgSettingActivity. No branch in onActivityResult tests for 3, so that
     * result falls through every check without any effect.
     */
    static final int REQUEST_PICK_WALLPAPER = 3;
    /**
     * A RESULT_CANCELED with this code unchecks the default-launcher switch. It is also the code
     * used by the chooser and home-settings intents in makeDefaultLauncherPre.
     */
    private static final int REQUEST_DEFAULT_LAUNCHER = 2101;
    /**
     * Used when the privacy permission intro activity or the notice dialog is started. A RESULT_OK
     * for this code opens CommonSecurityAndPrivacyPrefActivity.
     */
    private static final int REQUEST_ALLOW_PERMISSION_PRIVACY = 1102;
    /**
     * Used for the app-details or overlay-permission page opened from the security and privacy
     * entry. Only a RESULT_OK reaches the branch that then opens the hidden apps screen with 1001.
     */
    private static final int REQUEST_SECURITY_AND_PRIVACY_PERMISSION = 1101;
    /**
     * Public so other screens can use it. Whatever the result code, returning with this request
     * finishes the activity and starts it again with sRestart set.
     */
    public static final int REQUEST_ALLOW_PERMISSION_RESTART_LAUNCHER = 1112;
    /**
     * Used for the overlay permission request made when the control center switch is turned on. On
     * return, tempPreference is checked only if UIUtil reports that the float-window permission is
     * granted.
     */
    private static final int REQUEST_ALLOW_PERMISSION_FLOAT = 2112;

    /**
     * Taken from the DynamicGrid in onCreate. The grid and folder dialogs write numRows,
     * numColumns, folderNumRows and folderNumColumns straight into this object, and the summaries
     * read it back. It is nulled in onDestroy, so the dialog callbacks must not run after that.
     */
    private DeviceProfile mProfile = null;
    /**
     * Its change listener always returns false, so tapping the switch never changes its own state.
     * Only setDefaultLauncherSummary and a cancelled REQUEST_DEFAULT_LAUNCHER result set the
     * checked state.
     */
    SwitchPreference pref_set_default_launcher = null;
    IconListPreference pref_launcher_model = null;

    /**
     * These three fields are public and static, so they outlive the activity instance until
     * onDestroy clears them. They are assigned the first time the notification counter screen is
     * opened.
     */
    public static CheckBoxPreference mMissedCallCount;
    public static CheckBoxPreference mUnreadSMSCount;
    public static CheckBoxPreference mUnreadGmailCount;

    Preference pref_common_security_and_privacy = null;

    /**
     * Static flag that openAppPermissionSettings sets after sending the user to a permission page.
     * onResume reads it once, re-checks the float-window permission and clears it.
     */
    private static boolean isRequestAlertPermission = false;

    // guesture
    private Preference pref_guesture_swipe_down = null;
    /**
     * The gesture fields are filled by initGesture. setAllGuestureSummary skips any that are still
     * null, so the onResume refresh does nothing for gestures until that screen has been opened.
     */
    private Preference pref_guesture_swipe_up = null;
    private Preference pref_guesture_pinch_in = null;
    private Preference pref_guesture_pinch_out = null;
    private Preference pref_guesture_desktop_double_tap = null;
    private Preference pref_guesture_two_fingers_up = null;
    private Preference pref_guesture_two_fingers_down = null;
    private Preference pref_guesture_two_fingers_rotate_ccw = null;
    private Preference pref_guesture_two_fingers_rotate_cw = null;

    /**
     * The size, scale and grid entries have their summaries rewritten by the matching dialog
     * confirm callbacks, which reach them through the static helpers below.
     */
    private Preference pref_desktop_grid_size = null;
    private Preference pref_max_folder_grid_size = null;
    private Preference pref_desktop_text_size = null;
    private Preference pref_dock_icon_size = null;
    private Preference pref_folder_text_size = null;
    private Preference pref_desktop_icon_scale = null;
    private Preference pref_folder_icon_scale = null;
    private Preference pref_prime = null;

    private CheckBoxPreference pref_dock_show_label = null;
    private Preference pref_folder_mult_add = null;
    private Preference pref_dock_allow_dock_icon_gesture = null;
    private Preference pref_dock_bg = null;
    private TwoStatePreference pref_dock_allow_widgets_in_dock = null;
    private CheckBoxPreference pref_desktop_transparent_status_bar_clone = null;
    private TwoStatePreference pref_desktop_show_notification = null;
    private ColorPickerPreference pref_folder_background_color = null;
    private IconListPreference pref_key_folder_preview_background = null;
    private CheckBoxPreference pref_desktop_hide_notification_bar = null;
    private CheckBoxPreference pref_desktop_status_dark_icon = null;
    private FontListPreference pref_theme_select_font = null;

    /**
     * Filled by createRestoreDialog with the backup files sorted newest first. onRestoreItemClick
     * indexes this array by the row position from the dialog built from the same array, so the two
     * must stay in step.
     */
    private File[] inFiles;
    /**
     * Registered in onCreate and unregistered in onDestroy, which also sets it to null so the
     * unregister runs only once.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * onCreate overwrites it from the launching intent, possibly with null. Because it is static,
     * getTempKey still returns the last value after the activity is gone.
     */
    private static String tempKey = null;// if not null this will go to right
                                         // pref directly.
    private boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Set after a cropped image is saved in onActivityResult. onResume then reloads the custom
     * drawable into the folder preview background list and clears the flag.
     */
    private boolean isFolderPBCustomChange = false;
    /**
     * Set when the icon theme entry is clicked or markWaitForResume is called. The next onResume
     * refreshes the icon theme summary from the stored theme name and clears it.
     */
    private boolean isWaitForResume = false;

    /**
     * Set just before the activity restarts itself after
     * REQUEST_ALLOW_PERMISSION_RESTART_LAUNCHER, so the next onCreate skips the prime or premium
     * dialog. The end of onCreate always resets it to false.
     */
    private static boolean sRestart = false;

    private CustomPreference pref_icon_theme = null;
    private CustomSwitchPreference pref_enable_control_center = null;
    private CustomSwitchPreference pref_launcher_control_center = null;

    /**
     * Remembers the control center switch while the overlay permission page is open, so
     * onActivityResult or onResume can check it once the permission is confirmed.
     */
    CustomSwitchPreference tempPreference;

    /**
     * Built only in onCreateOptionsMenu, and only while features are locked. onDestroy cancels it
     * and drops the reference.
     */
    private AnimatorSet animSet;
    /**
     * Posted on mHandler 400 ms after the menu is built. The null check covers the case where
     * onDestroy has already cleared animSet.
     */
    private final Runnable animRunnable = () -> {
        if (animSet != null) {
            animSet.start();
        }
    };

    /**
     * Read from "extra_is_control_setting" in onCreate. When it is true, onDestroy sends a
     * control-center broadcast to the launcher package.
     */
    private boolean isControlCenterSetting = false;

    /**
     * Each isInit* flag starts true and is cleared once its section's listeners have been
     * attached. The init code therefore runs once per activity instance, whether it is reached
     * through a title match in onPreferenceTreeClick or through the deep-link switch in onCreate.
     */
    private boolean isInitDesktop = true;

    private boolean isInitDock = true;

    private boolean isInitFolder = true;

    private boolean isInitTheme = true;

    private boolean isInitNightMode = true;

    private boolean isInitUnread = true;

    private boolean isInitGesture = true;

    private boolean isInitMore = true;

    private boolean isInitAbout = true;

    private boolean isInitCommon = true;

    /**
     * Guards initControlCenter, which runs from the onCreate deep-link switch and from
     * onPreferenceTreeClick. Unlike the other flags, it is not reassigned in onCreate.
     */
    private boolean isInitControlCenter = true;

    /**
     * Shared by the onCreate deep-link path and the onPreferenceTreeClick branch, so the
     * notification center listener is attached by only one of them.
     */
    private boolean isInitNotificationCenter = true;

    /**
     * Feature-unlock state, read in onCreate and again in every onResume. The init methods read it
     * when they first run, so the locked or unlocked wiring they apply stays until the activity is
     * recreated; only click handlers that test it directly see later changes.
     */
    private boolean isCharge = false;

    /**
     * Bound to the main looper so animRunnable touches the menu view on the UI thread. onDestroy
     * removes the pending runnable.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Public static marker set by the restore-default and exit-launcher actions. It is never read
     * in this class.
     */
    public static boolean mRestartLauncher = false;

    /**
     * Both seek bar scales use eight steps of 10 percent, from 60 to 140. With the icon bar's max
     * of 160, each step is 20 units, so progress 80 reads as 100%.
     */
    private static final int ICON_PART = 8;
    private final int mIconPart = ICON_PART;
    private static final int TITLE_PART = 8;
    private final int mTitlePart = TITLE_PART;

    /**
     * These four sizes are only read and written through the static getters and setters near the
     * end of the class; nothing else here assigns them.
     */
    private int mDesktopIconSize = 0;
    private int mDesktopTitleSize = 0;
    private int mDockIconSize = 0;
    private int mFolderTitleSize = 0;

    /**
     * Order matters here. The XML is inflated first, the activity bails out if there is no device
     * profile, top-level listeners are attached, the receiver is registered, and then the deep
     * link is handled. Nested sections are not set up here; that waits until they are first
     * opened.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ios model gets its own preference tree; every other model shares launcher_settings.
        if (mModel.equals("launcher_model_ios")) {
            addPreferencesFromResource(R.xml.launcher_settings_i);
        } else {
            addPreferencesFromResource(R.xml.launcher_settings);
        }

        DynamicGrid dynamicGrid = LauncherAppState.getInstance(this).getDynamicGrid();
        // Without a DynamicGrid there is no profile, and later code dereferences mProfile, so the
        // activity finishes before wiring anything.
        if (dynamicGrid == null) {
            finish();
            return;
        }

        mProfile = dynamicGrid.getDeviceProfile();

        final ListView listView = getListView();
        if (listView != null) {
            // Non-ios models drop the list's horizontal padding, while the ios model uses the
            // preview padding dimens. initDialogActionBar and the search style listener apply the
            // same rule to nested lists.
            if (!mModel.equals("launcher_model_ios")) {
                listView.setPadding(0, listView.getPaddingTop(), 0,
                        listView.getPaddingBottom());
            } else {
                listView.setPadding(
                        (int) getResources().getDimension(
                                R.dimen.app_widget_preview_padding_left),
                        listView.getPaddingTop(),
                        (int) getResources().getDimension(
                                R.dimen.app_widget_preview_padding_right),
                        listView.getPaddingBottom());
            }
        }

        // bottomBlank is used without a null check, so the XML must define "pref_bottom_blank".
        final Preference bottomBlank = findPreference("pref_bottom_blank");
        boolean hasMenuKey = false;
        // On platforms that lack either method, the catch leaves the flag false, so such a device
        // counts as having no hardware key.
        try {
            hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        } catch (NoSuchMethodError e) {
            /* ignore */
        }
        boolean hasBackKey = false;
        try {
            hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        } catch (NoSuchMethodError e) {
            /* ignore */
        }
        // The blank footer gets pre_bottom_layout only on non-ios builds of devices with neither a
        // permanent menu key nor a back key. In every other case it is removed from the root
        // screen.
        if (!hasMenuKey && !hasBackKey && !Utilities.IS_IOS_LAUNCHER) {
            bottomBlank.setLayoutResource(R.layout.pre_bottom_layout);
        } else {
            getPreferenceScreen().removePreference(bottomBlank);
        }

        pref_launcher_model = (IconListPreference) findPreference("pref_launcher_model");
        if (pref_launcher_model != null) {
            CharSequence[] summarys = pref_launcher_model.getEntrySummarys();
            pref_launcher_model.setEntrySummarys(summarys);
            pref_launcher_model.setShowPositiveButton();
            // Returning false means the list preference never stores the new value itself; the
            // model switch happens only through SettingData.setLauncherModel.
            pref_launcher_model
                    .setOnPreferenceChangeListener((preference, o) -> {
                        boolean updateModel = true;
                        String new_model = (String) o;
                        // Choosing the model that is already active does nothing.
                        if (TextUtils.equals(new_model, mModel)) {
                            updateModel = false;
                        }

                        if (updateModel) {
                            // The model field and the Launcher flag change only when SettingData
                            // accepts the switch. If it refuses, the screen stays as it is.
                            if (SettingData.setLauncherModel(LauncherSetting.this, mModel, new_model, true)) {
                                mModel = new_model;
                                Launcher.setLauncherModelChanged();

                                // The activity starts a fresh instance of itself and finishes, so
                                // the new instance inflates the XML that matches the new model.
                                // The fade animation is used for both entering and leaving.
                                Intent it = new Intent(LauncherSetting.this, LauncherSetting.class);
                                int icon = android.R.anim.fade_in;
                                startActivity(it);
                                overridePendingTransition(icon, icon);
                                finish();
                            }
                        }
                        return false;
                    });
        }

        pref_prime = findPreference("pref_prime");
        if (pref_prime != null) {
            pref_prime.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(LauncherSetting.this, PrimeFeaturesPrefActivity.class));
                return false;
            });
        }

        // makeDefaultLauncherPre does all the work. Returning false leaves the switch unchanged
        // until the real default is read back later.
        pref_set_default_launcher = (SwitchPreference) findPreference("pref_set_default_launcher");
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher
                    .setOnPreferenceChangeListener((preference, o) -> {
                        makeDefaultLauncherPre(LauncherSetting.this);
                        return false;
                    });
        }
        Preference hide_apps = findPreference("pref_hide_apps");
        if (hide_apps != null) {
            // Opens the hidden apps (1001), through the pattern (1101) where they are locked.
            hide_apps.setOnPreferenceClickListener(new LauncherSetting$5(this, 9));
        }

        // Opens the store listing for this package. If no app handles the market URI, the
        // exception is swallowed and nothing happens.
        Preference rate = findPreference("rate");
        if (rate != null) {
            rate.setOnPreferenceClickListener(preference -> {
                Uri uri = Uri.parse("market://details?id=com.model.x.launcher");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(it);
                } catch (Exception e) {
                }
                return false;
            });
        }

        Preference share = findPreference("share");
        if(share !=null){
            share.setOnPreferenceClickListener(new ShareAppPreferenceListener(LauncherSetting.this));
        }

        AppUtil.isFeatureUnlock(this);
        // When features are unlocked, the prime entry is removed from the about group. Neither
        // about_and_help nor pref_prime is null-checked on that path.
        isCharge = AppUtil.isFeatureUnlock(this);
        PreferenceGroup about_and_help = (PreferenceGroup) findPreference("pref_about_and_help");
        if (isCharge) {
            about_and_help.removePreference(pref_prime);
        }

        isInitDesktop = true;
        isInitDock = true;
        isInitFolder = true;
        isInitTheme = true;
        isInitNightMode = true;
        isInitUnread = true;
        isInitGesture = true;
        isInitMore = true;
        isInitAbout = true;
        isInitCommon = true;

        // Only the sidebar action is handled: it refreshes the adapter of the "pref_sidebar_items"
        // screen so its rows redraw. Other intents, and null intents, are ignored.
        mBroadcastReceiver = new BroadcastReceiver() {
            @SuppressLint("NewApi")
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if ("com.model.x.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW".equals(action)) {
                    ListAdapter adapter = ((PreferenceScreen) findPreference("pref_sidebar_items")).getRootAdapter();
                    if (adapter instanceof BaseAdapter) {
                        ((BaseAdapter) adapter).notifyDataSetChanged();
                    }
                }
            }
        };

        IntentFilter sidebarFilter = new IntentFilter(
                "com.model.x.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        // Android 13 and later require an export flag for runtime receivers; RECEIVER_NOT_EXPORTED
        // limits this one to broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, sidebarFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, sidebarFilter);
        }

        // Returning false lets the screen open normally; the only side effect is a 30-pixel fading
        // edge on the main list.
        Preference primePref = (PreferenceScreen) findPreference("prime_features");
        if (primePref != null) {
            primePref.setOnPreferenceClickListener(preference -> {
                getListView().setFadingEdgeLength(30);
                return false;
            });
        }

        // The style screen is wired only on Jelly Bean and later; on older versions it is removed
        // from the root.
        PreferenceScreen style_pref = (PreferenceScreen) findPreference("pref_home_screen_style");
        if (style_pref != null) {
            if (Utilities.ATLEAST_JB) {
                style_pref.setOnPreferenceClickListener(new FeaturePreferenceClickListener(LauncherSetting.this, style_pref));
            } else {
                getPreferenceScreen().removePreference(style_pref);
            }
        }

        // In android.preference, PreferenceScreen shows its dialog in onClick before calling the
        // click listener, so getDialog() inside initDialogActionBar is already non-null. Returning
        // false then lets onPreferenceTreeClick run that section's init code.
        PreferenceScreen commmon = (PreferenceScreen) findPreference("common");
        if (commmon != null) {
            commmon.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(commmon);
                return false;
            });
        }

        PreferenceScreen notification_center = (PreferenceScreen) findPreference("pref_notification_center");
        if (notification_center != null) {
            notification_center.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(notification_center);
                return false;
            });
        }

        Preference desktop = (PreferenceScreen) findPreference("desktop");
        if (desktop != null) {
            desktop.setOnPreferenceClickListener(preference -> {
                initDialogActionBar((PreferenceScreen) desktop);
                return false;
            });
        }

        // isCharge is read when the click happens and onResume refreshes it, so unlocking while
        // away opens DrawerDialog with the preference-key extra instead of the premium page.
        Preference appLibrary = (PreferenceScreen) findPreference("app_library");
        if (appLibrary != null) {
            appLibrary.setOnPreferenceClickListener(preference -> {
                if (isCharge) {
                    Intent drawerDialog = new Intent(LauncherSetting.this, DrawerDialog.class);
                    drawerDialog.putExtra(DrawerDialog.EXTRA_PREFERENCEKEY, true);
                    startActivity(drawerDialog);
                } else {
                    AppUtil.goPremiumSettings(LauncherSetting.this);
                }
                return false;
            });
        }

        Preference drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
            drawer.setOnPreferenceClickListener(preference -> {
                Intent drawerDialog = new Intent(LauncherSetting.this, DrawerDialog.class);
                startActivity(drawerDialog);
                return false;
            });

            // All-apps can be disabled for the whole app; onResume repeats this check so the entry
            // stays disabled.
            if (LauncherApplication.DISABLE_ALL_APPS) {
                drawer.setEnabled(false);
            }
        }

        PreferenceScreen dock = (PreferenceScreen) findPreference("dock");
        if (dock != null) {
            dock.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(dock);
                return false;
            });
        }

        Preference folder = (PreferenceScreen) findPreference("folder");
        if (folder != null) {
            folder.setOnPreferenceClickListener(preference -> {
                initDialogActionBar((PreferenceScreen) folder);
                return false;
            });
        }

        PreferenceScreen theme = (PreferenceScreen) findPreference("theme");
        if (theme != null) {
            theme.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(theme);
                return false;
            });
        }

        PreferenceScreen controlSetting = (PreferenceScreen) findPreference("pref_control_center");
        if (controlSetting != null) {
            controlSetting.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(controlSetting);
                return false;
            });
        }

        Preference nightMode = (PreferenceScreen) findPreference("night_mode");
        if(nightMode != null){
            nightMode.setOnPreferenceClickListener(preference -> {
                NightModeUtil.handleNightModeOnPrefClick(LauncherSetting.this);
                return false;
            });
        }
        // The security and privacy entry works only up to API 28; later versions get a toast. From
        // API 23 to 28 it also needs the overlay permission; without it, the app details page
        // opens for REQUEST_SECURITY_AND_PRIVACY_PERMISSION.
        pref_common_security_and_privacy = findPreference("pref_common_security_and_privacy");
        if (pref_common_security_and_privacy != null) {
            pref_common_security_and_privacy.setOnPreferenceClickListener(preference -> {
                if (Build.VERSION.SDK_INT <= 28) {
                    // Below API 23 the overlay check is skipped. With access, a ready privacy pref
                    // opens directly; otherwise versions above KitKat show the intro activity, and
                    // older ones the notice dialog, both using REQUEST_ALLOW_PERMISSION_PRIVACY.
                    if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(LauncherSetting.this)) {
                        if (SettingData.canEnablePrivacyPref(LauncherSetting.this)) {
                            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(LauncherSetting.this);
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            Intent it = new Intent(LauncherSetting.this, PrivacyPermissionIntroActivity.class);
                            startActivityForResult(it, REQUEST_ALLOW_PERMISSION_PRIVACY);
                        } else {
                            showNoticesPrefDialog(LauncherSetting.this, REQUEST_ALLOW_PERMISSION_PRIVACY);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_SECURITY_AND_PRIVACY_PERMISSION);
                        Toast.makeText(LauncherSetting.this, R.string.pref_home_button_enable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LauncherSetting.this, getResources().getString(R.string.adjust_shareholder_developable), Toast.LENGTH_LONG).show();
                }
                return false;
            });
        }

        // The counter entry is itself the nested screen, so the listener styles the clicked
        // preference's dialog.
        Preference unreadCount = findPreference("counter");
        if (unreadCount != null) {
            unreadCount.setOnPreferenceClickListener(preference -> {
                initDialogActionBar((PreferenceScreen) preference);
                return false;
            });
        }

        PreferenceScreen gesture = (PreferenceScreen) findPreference("gesture");
        if (gesture != null) {
            gesture.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(gesture);
                return false;
            });
        }

        PreferenceScreen more = (PreferenceScreen) findPreference("more");
        if (more != null) {
            more.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(more);
                return false;
            });
        }

        PreferenceScreen about = (PreferenceScreen) findPreference("about");
        if (about != null) {
            about.setOnPreferenceClickListener(preference -> {
                initDialogActionBar(about);
                return false;
            });
        }

        // bindPreference is called before the null check and receives cp even when it is null. The
        // click listener only sets the AndroidForWork state, and only on KitKat and later.
        Preference cp = findPreference("sidebar");
        SidebarHelper.bindPreference(cp);
        if (cp != null) {
            cp.setOnPreferenceClickListener(preference -> {
                if (AppUtil.getCurrentSDK() >= Build.VERSION_CODES.KITKAT) {
                    AndroidForWork.setAwState(LauncherSetting.this, true);
                }
                return false;
            });
        }
        Launcher.checkPkg(this);
        // "extra_goto_key" names a nested screen to open straight away, and
        // "extra_is_control_setting" marks a launch from the control center. The static
        // startLauncherSetting helpers fill both.
        Intent extraIntent = getIntent();
        tempKey = extraIntent.getStringExtra("extra_goto_key");
        isControlCenterSetting = extraIntent.getBooleanExtra("extra_is_control_setting", false);
        if (tempKey != null) {
            PreferenceScreen temp = (PreferenceScreen) findPreference(tempKey);
            if (temp != null) {
                try {
                    // The reflected Preference.performClick(PreferenceScreen) is called with a
                    // null screen. It runs onClick, which shows the dialog, and the click
                    // listener, which styles it. A null screen skips the tree-click step, so the
                    // switch below calls the init methods directly. Any reflection failure is only
                    // printed.
                    Class<?> cls = Class
                            .forName("android.preference.Preference");
                    Method mth = cls.getMethod("performClick",
                            PreferenceScreen.class);
                    mth.invoke(temp, new Object[] { null });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each case sets up the screen the deep link opened; keys with no case are only
            // opened, not set up.
            switch (LauncherSetting.tempKey) {
                case "pref_notification_center":
                    if (isInitNotificationCenter) {
                        // This listener is the same as the one attached in onPreferenceTreeClick;
                        // isInitNotificationCenter makes sure only one of the two attaches it.
                        CustomSwitchPreference temp2 = (CustomSwitchPreference) findPreference("pref_enable_notification_center");
                        if (temp2 != null) {
                            temp2.setOnPreferenceChangeListener((preference, newValue) -> {
                                if ((Boolean) newValue) {
                                    boolean granted = false;
                                    ContentResolver resolver = getContentResolver();
                                    // The secure setting holds enabled listener components joined
                                    // by ':'. For example, "p.one/.A:p.two/.B" is split into two
                                    // entries, and permission counts as granted if any entry
                                    // contains this package name.
                                    String notificationListenerString = Settings.Secure.getString(
                                            resolver, "enabled_notification_listeners");
                                    if (notificationListenerString != null) {
                                        String[] notificationListeners = notificationListenerString
                                                .split(":");
                                        for (String listener : notificationListeners) {
                                            if (listener != null
                                                    && listener.contains(getPackageName())) {
                                                granted = true;
                                                break;
                                            }
                                        }
                                    }
                                    // Without permission, the system listener settings open. The
                                    // listener still returns true, so the switch turns on either
                                    // way.
                                    if (!granted) {
                                        startActivity(new Intent(
                                                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                    }
                                }
                                return true;
                            });
                        }
                        isInitNotificationCenter = false;
                    }
                    break;

                // The security entry is opened one second later on a Handler created on the main
                // thread. This branch follows the click listener's logic, but without overlay
                // access it opens the overlay permission page rather than app details.
                case "pref_common_securit":
                    if (pref_common_security_and_privacy != null) {
                        new Handler().postDelayed(() -> {
                            if (Build.VERSION.SDK_INT <= 28) {
                                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(LauncherSetting.this)) {
                                    if (SettingData.canEnablePrivacyPref(LauncherSetting.this)) {
                                        CommonSecurityAndPrivacyPrefActivity.startPrefActivity(LauncherSetting.this);
                                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                        Intent it = new Intent(LauncherSetting.this, PrivacyPermissionIntroActivity.class);
                                        startActivityForResult(it, REQUEST_ALLOW_PERMISSION_PRIVACY);
                                    } else {
                                        LauncherSetting.showNoticesPrefDialog(LauncherSetting.this, REQUEST_ALLOW_PERMISSION_PRIVACY);
                                    }
                                } else {
                                    Toast.makeText(LauncherSetting.this, R.string.pref_home_button_enable, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, REQUEST_SECURITY_AND_PRIVACY_PERMISSION);
                                }
                            } else {
                                Toast.makeText(LauncherSetting.this, getResources().getString(R.string.adjust_shareholder_developable), Toast.LENGTH_LONG).show();
                            }
                        }, 1000);

                    }
                    break;
                // These keys call their init methods directly because the null-screen performClick
                // above skips onPreferenceTreeClick.
                case "folder":
                    initFolder();
                    break;
                case "gesture":
                    initGesture();
                    break;
                case "dock":
                    initDock();
                    break;
                case "pref_control_center":
                    initControlCenter();
                    break;
                case "desktop":
                    initDesktop();
                    break;
                default:
                    break;
            }
        }
        // The dark list colour is used only for the ios build with night mode on; every other case
        // gets the light value. The else branch calls getListView() without a null check.
        if(getListView()!=null&&Utilities.IS_IOS_LAUNCHER&&SettingData.getNightModeEnable(this)){
            getListView().setBackgroundColor(-15263977);
        }else
            getListView().setBackgroundColor(-856074);

        // After the permission restart, neither the prime activity nor the premium dialog appears
        // again. The flag is then reset so later launches show them.
        if(!sRestart){
            if (PrimeHelper.shouldShowPrimeDialog(LauncherSetting.this)){
                PrimeActivityShow.start(this);
            }else {
                AppUtil.showPremiumDialog(LauncherSetting.this,(ViewGroup) getWindow().getDecorView());
            }
        }

        sRestart = false;
    }

    /**
     * Runs once per instance. It links the two control center switches and attaches listeners to
     * the button, music, controls and toggle rows inside the control center screen.
     */
    private void initControlCenter() {
        if (isInitControlCenter) {
            pref_launcher_control_center = (CustomSwitchPreference) findPreference("pref_launcher_control_center");
            if (pref_launcher_control_center != null) {
                // Turning the launcher switch on also checks the main switch. setChecked called
                // from code does not fire change listeners, so the two switches cannot trigger
                // each other in a loop.
                pref_launcher_control_center.setOnPreferenceChangeListener((preference, newValue) -> {
                    if ((Boolean) newValue && pref_enable_control_center != null) {
                        pref_enable_control_center.setChecked(true);
                    }
                    return true;
                });
            }
            pref_enable_control_center = (CustomSwitchPreference) findPreference("pref_enable_control_center");
            if (pref_enable_control_center != null) {
                // Turning the switch off also unchecks the launcher switch. Turning it on from API
                // 23 acts only when the overlay permission is present. The listener returns true
                // in every case, so the stored value always follows the tap.
                pref_enable_control_center.setOnPreferenceChangeListener((preference, newValue) -> {
                    if ((Boolean) newValue) {
                        // With overlay access, the guide is shown and the service broadcast is
                        // sent to this package. Without it, the overlay page opens for
                        // REQUEST_ALLOW_PERMISSION_FLOAT and the switch is remembered in
                        // tempPreference.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (Settings.canDrawOverlays(LauncherSetting.this)) {
                                showControlCenterGuide(LauncherSetting.this);
                                // The launcher starts the edge button's service once the setting is saved.
                                sendBroadcast(new Intent("com.model.x.launcher.open_control_center_service").setPackage(getPackageName()));
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, REQUEST_ALLOW_PERMISSION_FLOAT);
                                tempPreference = pref_enable_control_center;
                            }
                        }
                    } else if (pref_launcher_control_center != null) {
                        pref_launcher_control_center.setChecked(false);
                    }
                    return true;
                });

                // The first-guide flag is written straight away with commit. This instance shows
                // the guide whenever the switch view binds, but later launches never add the bind
                // listener again.
                if (getSharedPreferences("ControlSettingFirstGuide", 0).getBoolean("IsFirstToControlSetting", true)) {
                    pref_enable_control_center.setOnBindViewListener(() -> showControlCenterGuide(LauncherSetting.this));
                    getSharedPreferences("ControlSettingFirstGuide", 0).edit()
                            .putBoolean("IsFirstToControlSetting", false).commit();
                }

            }

            // Re-syncs the main switch from SettingData when the button row is tapped, in case the
            // stored state changed elsewhere.
            Preference setControlCenter = findPreference("pref_control_center_button");
            if (setControlCenter != null) {
                setControlCenter.setOnPreferenceClickListener(preference -> {
                    if (pref_enable_control_center != null) {
                        pref_enable_control_center.setChecked(SettingData.getControlCenterEnable(this));
                    }
                    return false;
                });
            }

            Preference music = findPreference("pref_control_center_music");
            if (music != null) {
                music.setOnPreferenceClickListener(preference -> {
                    LauncherSettingMusicNotification.actionMusic(LauncherSetting.this);
                    return false;
                });
            }

            Preference customizeControls = findPreference("pref_control_center_customize_controls");
            if (customizeControls != null) {
                customizeControls.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(LauncherSetting.this, ControlCenterControlsSetting.class);
                    startActivity(intent);
                    return false;
                });
            }

            CustomSwitchPreference touchToOpenPrefsButton = (CustomSwitchPreference) findPreference("pref_enable_touch_to_open");
            if(null != touchToOpenPrefsButton) {
                touchToOpenPrefsButton.setOnPreferenceClickListener(preference -> false);
            }

            CustomSwitchPreference vibrationPrefsButton = (CustomSwitchPreference) findPreference("pref_enable_vibration");
            if(null != vibrationPrefsButton) {
                vibrationPrefsButton.setOnPreferenceClickListener(preference -> false);
            }
            // Cleared only after every listener is attached, so a second call from
            // onPreferenceTreeClick returns at once.
            isInitControlCenter = false;
        }
    }

    /**
     * Runs once per instance. It attaches desktop listeners, fills percentage and grid summaries,
     * and applies the premium gating for the transparent status bar.
     */
    private void initDesktop() {
        if (isInitDesktop) {
            // On API 23 and later, each click passes this checkbox to setupPrimePreferenceClick,
            // which replaces its change listener with the premium one.
            Preference pref_add_new_apps_icon_to_desktop = (CheckBoxPreference) findPreference("pref_add_new_apps_icon_to_desktop");
            if (pref_add_new_apps_icon_to_desktop != null) {
                pref_add_new_apps_icon_to_desktop
                        .setOnPreferenceClickListener(preference -> {
                            if (Build.VERSION.SDK_INT >= 23) {
                                setupPrimePreferenceClick(
                                        LauncherSetting.this,
                                        ((CheckBoxPreference) preference));
                            }
                            return false;
                        });
            }

            pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
            if (pref_desktop_grid_size != null) {
                pref_desktop_grid_size.setOnPreferenceClickListener(preference -> {
                    showDesktopGridSizeDialog(LauncherSetting.this, LauncherSetting.this);
                    return false;
                });
            }

            // The stored value is a string index into pref_desktop_margin_entries, with a default
            // of "1". For example, a stored "2" shows entry 2 as the summary. A value outside the
            // array would throw.
            IconListPreference pref_desktop_horizontal_margin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
            if (pref_desktop_horizontal_margin != null) {
                String[] margins = getResources().getStringArray(
                        R.array.pref_desktop_margin_entries);
                int index = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("pref_desktop_horizontal_margin", "1"));
                pref_desktop_horizontal_margin.setSummary(margins[index]);
                pref_desktop_horizontal_margin
                        .setOnPreferenceChangeListener((preference, newValue) -> {
                            int i = Integer.parseInt(((String) newValue));
                            preference.setSummary(margins[i]);
                            preference.getEditor().commit();
                            return false;
                        });
            }
            Preference pref_desktop_vertical_margin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
            if (pref_desktop_vertical_margin != null) {
                String[] margins = getResources().getStringArray(
                        R.array.pref_desktop_margin_entries);
                int index = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("pref_desktop_vertical_margin", "1"));
                pref_desktop_vertical_margin.setSummary(margins[index]);
                pref_desktop_vertical_margin
                        .setOnPreferenceChangeListener((preference, newValue) -> {
                            int i = Integer.parseInt(((String) newValue));
                            preference.setSummary(margins[i]);
                            preference.getEditor().commit();
                            return false;
                        });
            }

            // Besides updating the summary, this re-applies the list background colour and model
            // padding to the main list and to the desktop screen's dialog list. The listener lives
            // inside that dialog, so the dialog is open when it runs.
            Preference pref_search_style = (IconListPreference) findPreference("pref_search_style");
            if (pref_search_style != null) {
                pref_search_style.setOnPreferenceChangeListener((preference, newValue) -> {
                    String[] mStyleEntries = getResources().getStringArray(
                            R.array.pref_search_style);
                    int i = Integer.parseInt(((String) newValue));
                    preference.setSummary(mStyleEntries[i]);
                    Resources res = getResources();
                    View view = findViewById(android.R.id.list);
                    if (view != null) {
                        int top = view.getPaddingTop();
                        int bottom = view.getPaddingBottom();
                        ((View) view.getParent()).setBackgroundColor(mModel
                                .equals("launcher_model_ios") ? res
                                .getColor(R.color.preference_list_bg_ios) : res
                                .getColor(R.color.preference_list_bg));
                        if (!mModel.equals("launcher_model_ios")) {
                            view.setPadding(0, top, 0, bottom);
                        } else {
                            view.setPadding((int) getResources().getDimension(
                                    R.dimen.app_widget_preview_padding_left), top,
                                    (int) getResources().getDimension(
                                            R.dimen.app_widget_preview_padding_right),
                                    bottom);
                        }
                    }
                    view = ((PreferenceScreen) findPreference("desktop")).getDialog().getWindow().getDecorView();
                    view.findViewById(android.R.id.list).setBackgroundColor(mModel
                            .equals("launcher_model_ios") ? res
                            .getColor(R.color.preference_list_bg_ios) : res
                            .getColor(R.color.preference_list_bg));
                    return false;
                });
            }

            // The ios model opens the app chooser. Other models set a fragment name and an intent
            // on the row, and performClick starts that intent during the same click, after this
            // listener returns false.
            Preference pref_search_bar_style = findPreference("pref_search_bar_style");
            if (pref_search_bar_style != null) {
                pref_search_bar_style.setOnPreferenceClickListener(preference -> {
                    if (mModel.equals("launcher_model_ios")) {
                        showAppChooserAcivity(LauncherSetting.this, preference);
                    } else {
                        preference.setFragment("com.jallevia.launcher.setting.pref.SearchBarStylePrefActivity");
                        preference.setIntent(new Intent(LauncherSetting.this, SearchBarStylePrefActivity.class));
                    }
                    return false;
                });
            }

            Preference pref_persistent_search_bar = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
            if (pref_persistent_search_bar != null) {
                pref_persistent_search_bar
                        .setOnPreferenceClickListener(preference -> {
                            if (Build.VERSION.SDK_INT >= 23) {
                                setupPrimePreferenceClick(
                                        LauncherSetting.this,
                                        ((CheckBoxPreference) preference));
                            }
                            return false;
                        });
            }

            final Preference pref_desktop_lock_desktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
            if (pref_desktop_lock_desktop != null) {
                pref_desktop_lock_desktop
                        .setOnPreferenceClickListener(preference -> {
                            if (Build.VERSION.SDK_INT >= 23) {
                                setupPrimePreferenceClick(
                                        LauncherSetting.this,
                                        ((CheckBoxPreference) preference));
                            }
                            return false;
                        });
            }

            Preference pref_desktop_how_to_add_desktop = findPreference("pref_desktop_how_to_add_desktop");
            if (pref_desktop_how_to_add_desktop != null) {
                pref_desktop_how_to_add_desktop
                        .setOnPreferenceClickListener(preference -> false);
            }

            // notification display
            pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
            if (pref_desktop_hide_notification_bar != null) {
                // When the bar is hidden, the dark-icon option is disabled and unchecked; when it
                // is shown again, the option is re-enabled. RESULT_FIRST_USER and the Launcher
                // flag report that the notification bar setting changed.
                pref_desktop_hide_notification_bar
                        .setOnPreferenceClickListener(preference -> {
                            if (SettingData.getDesktopHideNotificationBar(LauncherSetting.this)) {
                                if (pref_desktop_status_dark_icon != null) {
                                    pref_desktop_status_dark_icon.setEnabled(false);
                                    pref_desktop_status_dark_icon.setChecked(false);
                                }
                            } else {
                                if (pref_desktop_status_dark_icon != null) {
                                    pref_desktop_status_dark_icon.setEnabled(true);
                                }
                            }
                            setResult(Activity.RESULT_FIRST_USER);
                            Launcher.setNotificationBarChanged(true);
                            return false;
                        });
            }

            // This row is looked up after the hide-bar listener that refers to it, which works
            // because that listener reads the field only when a click happens.
            pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
            if (pref_desktop_status_dark_icon != null) {
                // Below API 23 the option is disabled and a summary says the version cannot
                // support it.
                if (Build.VERSION.SDK_INT < 23) {
                    pref_desktop_status_dark_icon.setSummary(R.string.pref_desktop_status_dark_icon_summary_unable_version);
                    pref_desktop_status_dark_icon.setEnabled(false);
                } else {
                    pref_desktop_status_dark_icon
                            .setOnPreferenceClickListener(preference -> {
                                return false;
                            });
                }

                // Applies the same hidden-bar rule at start-up, so the dark-icon option is never
                // enabled while the bar is hidden.
                if (SettingData.getDesktopHideNotificationBar(LauncherSetting.this)) {
                    pref_desktop_status_dark_icon.setEnabled(false);
                    pref_desktop_status_dark_icon.setChecked(false);
                }
            }
            // end

            pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
            if (pref_desktop_transparent_status_bar_clone != null) {
                pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(preference -> {
                    setupPrimePreferenceClick(LauncherSetting.this,
                            ((CheckBoxPreference) preference));
                    return false;
                });
            }

            // notification display
            pref_desktop_show_notification = (TwoStatePreference) findPreference("pref_desktop_show_notification");
            // The show-notification toggle only reports the change through the result code and the
            // Launcher flag; the value itself is stored by the preference.
            if (pref_desktop_show_notification != null) {
                pref_desktop_show_notification.setOnPreferenceClickListener(preference -> {
                    setResult(Activity.RESULT_FIRST_USER);
                    Launcher.setNotificationBarChanged(true);
                    return false;
                });
            }
            // end

            pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
            if (pref_desktop_icon_scale != null) {
                // The summary is the stored scale times 100, cut to an int: a stored 1.0 shows
                // "100%".
                int progress = (int) (SettingData.getDesktopIconScale(this) * 100);
                pref_desktop_icon_scale.setSummary(progress + "%");
                pref_desktop_icon_scale
                        .setOnPreferenceClickListener(preference -> {
                            showIconScaleDialog(pref_desktop_icon_scale,
                                    LauncherSetting.this, LauncherSetting.this);
                            return false;
                        });
            }

            pref_desktop_text_size = findPreference("pref_desktop_text_size");
            if (pref_desktop_text_size != null) {
                int progress = (int) (PreferenceManager.getDefaultSharedPreferences(this)
                        .getFloat("pref_desktop_text_size", 1.0f) * 100);
                // Stored text sizes from 101 to 105 percent are shown as 100%; every other value
                // is shown as it is.
                if (progress > 100 && progress <= 105) {
                    progress = 100;
                }
                pref_desktop_text_size.setSummary(progress + "%");
                pref_desktop_text_size
                        .setOnPreferenceClickListener(preference -> {
                            showDesktopTextSizeDialog(LauncherSetting.this,
                                    LauncherSetting.this);
                            return false;
                        });
            }

            // setupPrimePreferenceClick wraps the click listener attached above, so it must run
            // after that listener is set, or the unlocked path would have nothing to delegate to.
            if (!isCharge) {
                setupPrimePreferenceClick(
                        LauncherSetting.this,
                        pref_desktop_transparent_status_bar_clone);
            } else {
                setupPrimePreferenceLayout(pref_desktop_transparent_status_bar_clone);
            }

            // pref_desktop_grid_size is used here without a null check, so the desktop screen must
            // contain it. The summary reads rows first, for example "5 x 4".
            pref_desktop_grid_size.setSummary("" + (int) mProfile.numRows + " x "
                    + (int) mProfile.numColumns);
            isInitDesktop = false;
        }

    }

    /**
     * Runs once per instance. It wires the dock background, icon count, icon size and label rows,
     * and gates two rows when features are locked.
     */
    private void initDock() {
        if (isInitDock) {

            pref_dock_bg = findPreference("pref_dock_bg");
            if (pref_dock_bg != null) {
                // The dock background row always gets the pro layout. Its click checks isCharge
                // when it happens: if unlocked it opens DockBgSettingActivity for
                // REQUEST_PICK_WALLPAPER, otherwise the premium page.
                setupPrimePreferenceLayout(pref_dock_bg);

                pref_dock_bg
                        .setOnPreferenceClickListener(preference -> {
                            if (isCharge) {
                                Intent it = new Intent(LauncherSetting.this,
                                        DockBgSettingActivity.class);
                                startActivityForResult(it, REQUEST_PICK_WALLPAPER);
                            } else {
                                AppUtil.goPremiumSettings(LauncherSetting.this);
                            }
                            return false;
                        });
            }

            // Only looked up here; its gating is applied at the end of this method.
            pref_dock_allow_widgets_in_dock = (TwoStatePreference) findPreference("pref_dock_allow_widgets_in_dock");

            Preference pref_dock_icons = (IconListPreference) findPreference("pref_dock_icons");
            if (pref_dock_icons != null) {
                // The default is the profile's hotseat count as a string, and the change listener
                // accepts any choice.
                pref_dock_icons.setDefaultValue("" + mProfile.numHotseatIcons);
                pref_dock_icons
                        .setOnPreferenceChangeListener((preference, newValue) -> {
                            return true;
                        });
            }

            pref_dock_icon_size = findPreference("pref_dock_icon_size");
            if (pref_dock_icon_size != null) {
                // When nothing is stored, the float read from the default dock scale dimen is
                // used. The summary is that value times 100, cut to an int.
                int progress = (int) (PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_dock_icon_size",
                        SettingData.getFloatValue(this, R.dimen.default_pref_dock_icon_scale)) * 100);
                pref_dock_icon_size.setSummary(progress + "%");
                pref_dock_icon_size
                        .setOnPreferenceClickListener(preference -> {
                            showDockIconSizeDialog(LauncherSetting.this,
                                    LauncherSetting.this);
                            return false;
                        });
            }

            pref_dock_show_label = (CheckBoxPreference) findPreference("pref_dock_show_label");
            if (pref_dock_show_label != null) {
                // In landscape the label option is disabled and unchecked. Otherwise it mirrors
                // the stored boolean, with false as the default.
                if (mProfile.isLandscape) {
                    pref_dock_show_label.setEnabled(false);
                    pref_dock_show_label.setChecked(false);
                } else {
                    if (PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("pref_dock_show_label", false)) {
                        pref_dock_show_label.setChecked(true);
                    } else {
                        pref_dock_show_label.setChecked(false);
                    }
                }

                pref_dock_show_label
                        .setOnPreferenceChangeListener((preference, newValue) -> {
                            // On API 23 and later, the change is refused and the row is handed to
                            // setupPrimePreferenceClick, which swaps in the pro layout and the
                            // premium change listener. Below 23 the change is accepted.
                            if (Build.VERSION.SDK_INT >= 23
                                    && TwoStatePreference.class
                                    .isInstance(preference)) {
                                setupPrimePreferenceClick(
                                        LauncherSetting.this,
                                        ((TwoStatePreference) preference));
                                return false;
                            }
                            return true;
                        });
            }

            pref_dock_allow_dock_icon_gesture = findPreference("pref_dock_allow_dock_icon_gesture");
            // When unlocked, the gesture row gets its normal summary back and both rows keep the
            // pro layout with their own behaviour.
            if (!isCharge) {
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_dock_allow_widgets_in_dock);
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_dock_allow_dock_icon_gesture);
            } else {
                pref_dock_allow_dock_icon_gesture
                        .setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);

                setupPrimePreferenceLayout(pref_dock_allow_widgets_in_dock);
                setupPrimePreferenceLayout(pref_dock_allow_dock_icon_gesture);
            }
            isInitDock = false;
        }
    }

    /**
     * Runs once per instance. It wires the folder grid, preview style and background, icon scale
     * and text size rows, gates two rows, and loads any saved custom background icon.
     */
    private void initFolder() {
        if (isInitFolder) {
            pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
            if (pref_max_folder_grid_size != null) {
                pref_max_folder_grid_size.setOnPreferenceClickListener(preference -> {
                    showMaxFolderGridSizeDialog(LauncherSetting.this, LauncherSetting.this);
                    return false;
                });
            }

            pref_folder_mult_add = findPreference("pref_folder_mult_add");
            pref_folder_background_color = (ColorPickerPreference) findPreference("pref_folder_background_color");

            Preference pref_key_folder_preview_style = (IconListPreference) findPreference("pref_key_folder_preview_style");
            if (pref_key_folder_preview_style != null) {
                pref_key_folder_preview_style.setOnPreferenceChangeListener((preference, newValue) -> {
                    String[] mEntries = getResources().getStringArray(
                            R.array.pref_key_folder_preview_style);
                    // The summary comes from the array entry at the index of the chosen value
                    // within the list's own values.
                    int i = ((android.preference.ListPreference) preference).findIndexOfValue((String) newValue);
                    preference.setSummary(mEntries[i]);

                    return true;
                });

            }

            pref_key_folder_preview_background = (IconListPreference) findPreference("pref_key_folder_preview_background");
            if (pref_key_folder_preview_background != null) {
                // When the stored preview style is 6, the background choice starts disabled.
                if (SettingData.getFolderPreviewStyle(LauncherSetting.this) == 6) {
                    pref_key_folder_preview_background.setEnabled(false);
                }
                // On the ios build, every change blanks the label of the last entry in the
                // background list before the value is stored.
                pref_key_folder_preview_background.setOnPreferenceChangeListener((preference, newValue) -> {
                    if (Utilities.IS_IOS_LAUNCHER) {
                        CharSequence[] charSequences = pref_key_folder_preview_background
                                .getEntries();
                        charSequences[pref_key_folder_preview_background.getEntries().length - 1] = "";
                        pref_key_folder_preview_background.setEntries(charSequences);
                    }
                    return true;
                });
            }

            // Like the desktop scale, the summary is the stored folder scale times 100, and a
            // click opens the shared icon scale dialog with this row as the target.
            pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
            if (pref_folder_icon_scale != null) {
                int progress = (int) (SettingData.getFolderIconScale(this) * 100);
                pref_folder_icon_scale.setSummary(progress + "%");
                pref_folder_icon_scale.setOnPreferenceClickListener(preference -> {
                    showIconScaleDialog(pref_folder_icon_scale,
                            LauncherSetting.this, LauncherSetting.this);
                    return false;
                });
            }

            pref_folder_text_size = findPreference("pref_folder_text_size");
            if (pref_folder_text_size != null) {
                int progress = (int) (PreferenceManager.getDefaultSharedPreferences(this).getFloat(
                        "pref_folder_text_size", 1.0f) * 100);
                // Stored folder text sizes from 100 to 104 percent are shown as 100%.
                if (progress <= 104 && progress >= 100) {
                    progress = 100;
                }
                pref_folder_text_size.setSummary(progress + "%");
                pref_folder_text_size.setOnPreferenceClickListener(preference -> {
                    showFolderTextSizeDialog(LauncherSetting.this,
                            LauncherSetting.this);
                    return false;
                });
            }

            // When locked, both rows go through the premium gate; when unlocked, the multi-add row
            // gets its normal summary and both keep the pro layout.
            if (!isCharge) {
                setupPrimePreferenceClick(LauncherSetting.this, pref_folder_mult_add);
                setupPrimePreferenceClick(LauncherSetting.this, pref_folder_background_color);
            } else {
                pref_folder_mult_add
                        .setSummary(R.string.pref_folder_mult_add_summary);

                setupPrimePreferenceLayout(pref_folder_mult_add);
                setupPrimePreferenceLayout(pref_folder_background_color);
            }

            // pref_max_folder_grid_size is used without a null check; the summary reads rows
            // first, for example "3 x 4".
            pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x "
                    + mProfile.folderNumColumns);

            // If a cropped background was saved earlier (request 2 in onActivityResult), its
            // drawable replaces the custom entry icon.
            BitmapDrawable bitmapDrawable = UIUtil
                    .getSaveCustomDrawable(getResources());
            if (bitmapDrawable != null && pref_key_folder_preview_background != null) {
                pref_key_folder_preview_background.mEntryIconsChange(bitmapDrawable);
            }
            isInitFolder = false;
        }
    }

    private void initGesture() {
        if (isInitGesture) {// init
            // Every gesture row opens AppChooserActivity with its own key as the type. Swipe down
            // and swipe up are always free; the other seven are premium.
            pref_guesture_swipe_down = findPreference("pref_guesture_swipe_down");
            if (pref_guesture_swipe_down != null) {
                pref_guesture_swipe_down
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_swipe_up = findPreference("pref_guesture_swipe_up");
            if (pref_guesture_swipe_up != null) {
                pref_guesture_swipe_up
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_pinch_in = findPreference("pref_guesture_pinch_in");
            if (pref_guesture_pinch_in != null) {
                pref_guesture_pinch_in
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }
            pref_guesture_pinch_out = findPreference("pref_guesture_pinch_out");
            if (pref_guesture_pinch_out != null) {
                pref_guesture_pinch_out
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }
            pref_guesture_desktop_double_tap = findPreference("pref_guesture_desktop_double_tap");
            if (pref_guesture_desktop_double_tap != null) {
                pref_guesture_desktop_double_tap
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_two_fingers_up = findPreference("pref_guesture_two_fingers_up");
            if (pref_guesture_two_fingers_up != null) {
                pref_guesture_two_fingers_up
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_two_fingers_down = findPreference("pref_guesture_two_fingers_down");
            if (pref_guesture_two_fingers_down != null) {
                pref_guesture_two_fingers_down
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_two_fingers_rotate_ccw = findPreference("pref_guesture_two_fingers_rotate_ccw");
            if (pref_guesture_two_fingers_rotate_ccw != null) {
                pref_guesture_two_fingers_rotate_ccw
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            pref_guesture_two_fingers_rotate_cw = findPreference("pref_guesture_two_fingers_rotate_cw");
            if (pref_guesture_two_fingers_rotate_cw != null) {
                pref_guesture_two_fingers_rotate_cw
                        .setOnPreferenceClickListener(preference -> {
                            showAppChooserAcivity(LauncherSetting.this,
                                    preference);
                            return false;
                        });
            }

            // When locked, clicks on the premium gestures open the premium page. Since they are
            // plain Preferences, setupPrimePreferenceClick wraps the chooser listener attached
            // above and calls it again once features are unlocked.
            if (!isCharge) {
                setupPrimePreferenceClick(LauncherSetting.this, pref_guesture_pinch_in);
                setupPrimePreferenceClick(LauncherSetting.this, pref_guesture_pinch_out);
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_guesture_desktop_double_tap);
                setupPrimePreferenceClick(LauncherSetting.this, pref_guesture_two_fingers_up);
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_guesture_two_fingers_down);
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_guesture_two_fingers_rotate_ccw);
                setupPrimePreferenceClick(LauncherSetting.this,
                        pref_guesture_two_fingers_rotate_cw);
            } else {
                setupPrimePreferenceLayout(pref_guesture_pinch_in);
                setupPrimePreferenceLayout(pref_guesture_pinch_out);
                setupPrimePreferenceLayout(pref_guesture_desktop_double_tap);
                setupPrimePreferenceLayout(pref_guesture_two_fingers_up);
                setupPrimePreferenceLayout(pref_guesture_two_fingers_down);
                setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_ccw);
                setupPrimePreferenceLayout(pref_guesture_two_fingers_rotate_cw);
            }

            // Summaries are filled here on first open because setAllGuestureSummary skips null
            // fields, and these fields were null until now.
            setAllGuestureSummary();// refresh setting
            isInitGesture = false;
        }

    }

    /**
     * Turns the raw position of a 160-max icon bar into a percentage from 60 to 140 in steps of
     * 10, rounding to the nearest step. For example, progress 95 gives step 4 with remainder 15,
     * which is at least 10, so step 5 and 60 + 50 = 110%.
     */
    private static int getIconProgress(SeekBar seekBar) {
        int partMax = seekBar.getMax() / ICON_PART;
        int currentPart = seekBar.getProgress();
        int part = currentPart / partMax;
        int progress = currentPart % partMax;
        if (progress >= partMax / 2) {
            part += 1;
        }
        part = part * 10 + 60;
        if (part <= 60) {
            part = 60;
        }
        if (part >= 140) {
            part = 140;
        }
        return part;
    }

    /**
     * The inverse mapping for text bars: a stored percentage picks one of eight fractions of the
     * bar's max. With a max of 80, 100% returns 40, and getTitleText reads 40 back as 100%. Values
     * above 140 are returned unchanged.
     */
    private static int getTitleProgress(SeekBar seekBar, int oldProgress) {
        int progress = seekBar.getMax();
        if (oldProgress <= 60) {
            return 0;
        }
        if (oldProgress > 60 && oldProgress <= 70) {
            return progress / 8;
        }
        if (oldProgress > 70 && oldProgress <= 80) {
            return (2 * progress) / 8;
        }
        if (oldProgress > 80 && oldProgress <= 90) {
            return (3 * progress) / 8;
        }
        if (oldProgress > 90 && oldProgress <= 100) {
            return (4 * progress) / 8;
        }
        if (oldProgress > 100 && oldProgress <= 110) {
            return (5 * progress) / 8;
        }
        if (oldProgress > 110 && oldProgress <= 120) {
            return (6 * progress) / 8;
        }
        if (oldProgress > 120 && oldProgress <= 130) {
            return (7 * progress) / 8;
        }
        if (oldProgress > 130 && oldProgress <= 140) {
            return progress;
        }
        return oldProgress;
    }

    /**
     * Each step of 10 percent owns a band of one eighth of the max, centred on its own position.
     * With a max of 80, 0 to 5 gives 60%, 36 to 45 gives 100%, and 76 to 80 gives 140%.
     */
    private static int getTitleText(SeekBar seekBar) {
        int partText = seekBar.getMax() / TITLE_PART;

        int progress = seekBar.getProgress();
        if (progress >= 0 && progress <= partText / 2) {
            return 60;
        }
        if (progress > partText / 2 && progress <= 3 * partText / 2) {
            return 70;
        }
        if (progress > 3 * partText / 2 && progress <= 5 * partText / 2) {
            return 80;
        }
        if (progress > 5 * partText / 2 && progress <= 7 * partText / 2) {
            return 90;
        }
        if (progress > 7 * partText / 2 && progress <= 9 * partText / 2) {
            return 100;
        }
        if (progress > 9 * partText / 2 && progress <= 11 * partText / 2) {
            return 110;
        }
        if (progress > 11 * partText / 2 && progress <= 13 * partText / 2) {
            return 120;
        }
        if (progress > 13 * partText / 2 && progress <= 15 * partText / 2) {
            return 130;
        }
        if (progress > 15 * partText / 2 && progress <= seekBar.getMax()) {
            return 140;
        }
        return progress;
    }

    /**
     * Puts a stored icon percentage back on the bar. The percentage is cut to its 10-percent step,
     * then snapped to 0 or max near the ends. With max 160, 100% gives step 4, so progress 80;
     * 140% gives 160.
     */
    private static int getIconProgress(SeekBar seekBar, int oldProgress) {
        int partMax = seekBar.getMax() / ICON_PART;
        int part = (oldProgress - 60) / 10;
        int progress = part * partMax;
        if (progress <= partMax / 2) {
            return 0;
        }
        if (progress > seekBar.getMax()
                - partMax / 2) {
            return seekBar.getMax();
        }
        return progress;
    }

    /**
     * Notifies the control center first, then releases animations, fonts, preference references
     * and the receiver so the static fields and posted work no longer hold this instance.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // When launched from the control center, the activity tells the launcher package which
        // action to take on leaving: the "service_open" action if the control center is enabled,
        // otherwise the plain open action.
        if (this.isControlCenterSetting) {
            Intent intent = null;
            if (SettingData.getControlCenterEnable(LauncherSetting.this)) {
                intent = new Intent(getPackageName()
                        + ".service_open_control_center");
            } else {
                intent = new Intent(getPackageName() + ".open_control_center");
            }
            intent.setPackage("com.model.x.launcher");
            sendBroadcast(intent);
        }

        // The set is cancelled and the pending start is removed, so animRunnable cannot run
        // against a destroyed menu view.
        if (animSet != null) {
            animSet.cancel();
            animSet = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(animRunnable);
        }

        // Releases whatever UserFonts holds for the font list rows of this screen.
        UserFonts.destroy();

        // Static fields such as the counter checkboxes would otherwise keep this instance
        // reachable after it is destroyed.
        inFiles = null;
        mProfile = null;
        pref_set_default_launcher = null;

        mMissedCallCount = null;
        mUnreadSMSCount = null;
        mUnreadGmailCount = null;

        pref_guesture_swipe_down = null;
        pref_guesture_swipe_up = null;
        pref_guesture_pinch_in = null;
        pref_guesture_pinch_out = null;
        pref_guesture_desktop_double_tap = null;
        pref_guesture_two_fingers_up = null;
        pref_guesture_two_fingers_down = null;
        pref_guesture_two_fingers_rotate_ccw = null;
        pref_guesture_two_fingers_rotate_cw = null;

        pref_desktop_grid_size = null;
        pref_max_folder_grid_size = null;
        pref_desktop_text_size = null;
        pref_dock_icon_size = null;
        pref_folder_text_size = null;
        pref_desktop_icon_scale = null;
        pref_folder_icon_scale = null;
        pref_prime = null;
        pref_folder_mult_add = null;
        pref_dock_allow_dock_icon_gesture = null;
        pref_dock_allow_widgets_in_dock = null;
        pref_desktop_transparent_status_bar_clone = null;
        pref_desktop_show_notification = null;
        pref_folder_background_color = null;
        pref_key_folder_preview_background = null;
        pref_desktop_hide_notification_bar = null;
        pref_desktop_status_dark_icon = null;
        pref_theme_select_font = null;

        pref_icon_theme = null;

        // The field is nulled after unregistering, so a repeated call cannot unregister twice.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        pref_common_security_and_privacy = null;
    }

    /**
     * Re-reads the unlock state and then finishes work left pending when the user went to another
     * screen: the theme summary, the custom folder icon, the default launcher summary, gesture
     * summaries and the overlay permission check.
     */
    @Override
    public final void onResume() {
        super.onResume();

        isCharge = AppUtil.isFeatureUnlock(this);
        // Set by the icon theme click; the summary shows the stored theme package name, with a
        // default when none is stored.
        if (isWaitForResume) {
            isWaitForResume = false;

            if (pref_icon_theme != null) {
                String appName = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("pref_theme_app_name", "com.model.x.launcher.androidL");
                pref_icon_theme.setSummary(appName);
            }
        }

        if (isFolderPBCustomChange) {
            BitmapDrawable bitmapDrawable = UIUtil
                    .getSaveCustomDrawable(getResources());
            if (bitmapDrawable != null && pref_key_folder_preview_background != null) {
                pref_key_folder_preview_background.mEntryIconsChange(bitmapDrawable);
            }
            isFolderPBCustomChange = false;
        }

        // The flag is cleared after the first refresh, so this only runs again if
        // setUpdataDefaultLauncherSummarry turned it back on.
        if (isUpdataDefaultLauncherSummarry) {
            setDefaultLauncherSummary();
        }

        setAllGuestureSummary();// refresh ui
        // Set by openAppPermissionSettings. If the permission is now granted, the remembered
        // switch is checked and released; either way the flag is cleared so the check happens
        // once.
        if(isRequestAlertPermission){
            if (UIUtil.checkFloatWindowPermission(LauncherSetting.this)) {
                if (tempPreference != null){
                    tempPreference.setChecked(true);
                }
                tempPreference = null;
            }
            isRequestAlertPermission = false;
        }

        // These calls are paired with the onPause calls so both SDKs see when this screen is in
        // the foreground.
        MobclickAgent.onResume(this);
        PrimeHelper.resetRatePrompt(this);

        // Repeats the all-apps check from onCreate.
        Preference drawer = (PreferenceScreen) findPreference("drawer");
        if (drawer != null) {
            if (LauncherApplication.DISABLE_ALL_APPS) {
                drawer.setEnabled(false);
            }
        }
        // Call the IronSource onResume method.
        IronSource.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Call the IronSource onPause method.
        IronSource.onPause(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The first four checks run for any result code. After that the method returns early for 2001,
     * 3333, 3101, 3102 and any result other than RESULT_OK, and the image and app-list branches
     * need non-null data.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission can be granted even when the settings page returns RESULT_CANCELED, so
        // the float-window check decides instead of the result code.
        if (requestCode == REQUEST_ALLOW_PERMISSION_FLOAT ) {
            if (UIUtil.checkFloatWindowPermission(LauncherSetting.this)) {
                if (tempPreference != null) {
                    tempPreference.setChecked(true);
                }
            }
        }
        // The chooser is started for this result in makeDefaultLauncherPre; a cancel unchecks the
        // switch, which had stayed unchanged because its change listener returns false.
        if (requestCode == REQUEST_DEFAULT_LAUNCHER && resultCode == RESULT_CANCELED) {
            if(pref_set_default_launcher != null){
                pref_set_default_launcher.setChecked(false);
            }
        }
        // Restarts without animation and with sRestart set. finish() is called before
        // startActivity, but the current instance is only destroyed later, after the new one has
        // been requested.
        if(requestCode == REQUEST_ALLOW_PERMISSION_RESTART_LAUNCHER){
            finish();
            sRestart = true;
            startActivity(getIntent());
            overridePendingTransition(0,0);
        }
        if(resultCode == RESULT_OK && requestCode == REQUEST_ALLOW_PERMISSION_PRIVACY){
            CommonSecurityAndPrivacyPrefActivity.startPrefActivity(LauncherSetting.this);
        }
        if(requestCode == 2001){
            return;
        }
        // Request 3333 only shows the enable hint and stops there.
        if(requestCode == 3333){
            Toast.makeText(LauncherSetting.this, R.string.pref_home_button_enable, Toast.LENGTH_SHORT).show();
            return;
        }
        if(requestCode == 3101 || requestCode == 3102 || resultCode != RESULT_OK) {
            return;
        }
        // Reached only with RESULT_OK; the hidden apps screen opens with 1001.
        if (requestCode == REQUEST_SECURITY_AND_PRIVACY_PERMISSION) {
            HideAppsShowActivity.startActivity(LauncherSetting.this, 1001);
            return;
        }
        if (data == null) {
            return;
        }
        // Request 1 returns an image URI and starts a crop whose aspect and output size match the
        // portal ring drawable's intrinsic size. The crop result comes back as request 2.
        if (requestCode == 1) {
            Uri selectedImage = data.getData();
            Drawable drawable = getResources().getDrawable(
                    R.drawable.portal_ring_inner_holo_dark);
            final int minWidth = drawable.getIntrinsicWidth();
            final int mincHeight = drawable.getIntrinsicHeight();

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(selectedImage, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", minWidth);
            intent.putExtra("aspectY", mincHeight);
            intent.putExtra("outputX", minWidth);
            intent.putExtra("outputY", mincHeight);
            intent.putExtra("scale", true);
            // Below Android Q the crop also writes to DCIM/temp.png; request 2 falls back to that
            // file when the result has no URI.
            if (!Utilities.ATLEAST_Q) {
                intent.putExtra("output", Uri.fromFile(new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "temp.png")));
            }
            startActivityForResult(intent, 2);
        } else if (requestCode == 2) {
            // The bitmap is decoded from the returned URI. If that fails, the URI's path is tried,
            // and when there is no URI the DCIM temp file is used, decoded by UIUtil at the ring
            // drawable's size.
            Uri selectedImageUri = data.getData();
            Bitmap bitmap = null;
            String tempUri = null;
            Drawable drawable = getResources().getDrawable(
                    R.drawable.portal_ring_inner_holo_dark);
            final int minWidth = drawable.getIntrinsicWidth();
            final int mincHeight = drawable.getIntrinsicHeight();
            if (selectedImageUri != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            selectedImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap == null) {
                    tempUri = selectedImageUri.getPath();
                }
            } else {
                tempUri = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)
                        + File.separator
                        + "temp.png";
            }
            if (bitmap == null && tempUri != null) {
                try {
                    bitmap = UIUtil.getBitmap(minWidth, mincHeight, tempUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bitmap != null) {
                // The round copy is saved under both wallpaper folders as temp.png. If either save
                // throws IOException, the flag and the refresh are skipped, but the bitmaps are
                // still recycled.
                final Bitmap bm= UIUtil.toRoundBitmap(bitmap);
                try {
                    UIUtil.saveBitmapToFile(bm, UIUtil.getWallpaperFile()
                            + "/temp.png");
                    UIUtil.saveBitmapToFile(bm, UIUtil.getOldWallpaperFile()
                            + "/temp.png");

                    isFolderPBCustomChange = true;
                    // The drawable is reloaded after two seconds, and the flag makes onResume
                    // reload it as well.
                    getWindow().getDecorView().postDelayed(() -> {
                        BitmapDrawable bitmapDrawable2 = UIUtil
                                .getSaveCustomDrawable(LauncherSetting.this.getResources());
                        if (bitmapDrawable2 != null && pref_key_folder_preview_background != null) {
                            pref_key_folder_preview_background.mEntryIconsChange(bitmapDrawable2);
                        }
                    }, 2000);
                } catch (IOException e) {
                }

                // Each recycle is checked with isRecycled, so if toRoundBitmap returned the same
                // object the second recycle is skipped.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                if (!bm.isRecycled()) {
                    bm.recycle();
                }
            }
        }

        // Stores the JSON string of hidden apps returned under "intent_key_apps"; a failure is
        // only printed.
        if(requestCode == 33) {
            String hideAppJsonStr = data.getStringExtra("intent_key_apps");
            try {
                SettingData.setHideAppsJson(this, hideAppJsonStr, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The returned intent itself is sent again as the folder-add broadcast to the launcher
        // package, but only when it holds at least one app. The list from the extra is not
        // null-checked.
        if(requestCode == 34){
            ArrayList<Parcelable> childList = data.getParcelableArrayListExtra("intent_key_apps");
            if(childList.size() > 0) {
                data.setAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
                data.setPackage("com.model.x.launcher");
                sendBroadcast(data);
            }
            SettingData.setDrawerFolderChange(LauncherSetting.this);
        }

    }

    /**
     * Besides the menu item, this method styles the action bar, status bar and list, so that work
     * also runs only when the options menu is created.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // On non-XDROID builds an always-visible action view is added: the remove-ad view with a
        // bounce while locked, the unlocked view otherwise. Both open the premium page when
        // tapped.
        if (!Utilities.IS_XDROID_LAUNCHER) {
            if (!isCharge) {
                MenuItem item = menu.add(getString(R.string.application_name));
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                View view = LayoutInflater.from(this).inflate(R.layout.remove_ad_container, null);
                view.setOnClickListener(v -> AppUtil.goPremiumSettings(LauncherSetting.this));
                item.setActionView(view);
                animSet = new AnimatorSet();
                AnimatorSet squeezeSet = new AnimatorSet();
                squeezeSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.5f, 1.0f),
                        ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.5f, 1.0f));
                squeezeSet.setDuration(100);
                AnimatorSet stretchSet = new AnimatorSet();
                stretchSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.5f, 1.0f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.5f, 1.0f));
                stretchSet.setDuration(100);
                // The stretch plays before the squeeze. setDuration on the outer set gives each
                // child set 200 ms, replacing the 100 ms set on them above, so the whole bounce
                // takes 400 ms.
                animSet.playSequentially(stretchSet, squeezeSet);
                animSet.setDuration(200);
                // The end listener puts the view back to normal scale, so a cancelled or finished
                // run never leaves it distorted.
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    }
                });
                mHandler.postDelayed(animRunnable, 400);
            } else {
                MenuItem item = menu.add(getString(R.string.application_name));
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                View view = LayoutInflater.from(this).inflate(R.layout.is_charge_container, null);
                item.setActionView(view);
                view.setOnClickListener(v -> AppUtil.goPremiumSettings(LauncherSetting.this));
            }
        }
        // Tapping the LinearLayout that holds the home icon's FrameLayout finishes the activity.
        // This matters because onOptionsItemSelected consumes every item without acting on it.
        ActionBar actionBar = getActionBar();
        View home = findViewById(android.R.id.home);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (home != null) {
            ViewParent parent = home.getParent();
            if (parent instanceof FrameLayout) {
                View grandParent = (ViewGroup) parent.getParent();
                if (grandParent instanceof LinearLayout) {
                    grandParent.setOnClickListener(v -> finish());
                }
            }
        }
        // From Lollipop on, the window draws its own system bars, and the list gets a top margin
        // equal to the status bar height plus the action bar height so content starts below both.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 9984: layout flags plus light status bar, 1792: layout flags only
            int visibility = !isNightMode && (mModel.equals("launcher_model_normal") || mModel.equals("launcher_model_ios"))
                    ? 9984 : 1792;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();
            int height = actionBar.getHeight();
            layoutParams.topMargin = UIUtil.getContextStatusBarHeight(getListView().getContext()) + height;
            getListView().setLayoutParams(layoutParams);
        }
        // The ios build uses one-pixel dividers matching night mode; other builds remove the
        // divider.
        if (Utilities.IS_IOS_LAUNCHER) {
            int divider;
            if (SettingData.getNightModeEnable(this)) {
                divider = R.drawable.launcher_setting_list_divider_line_dark;
            } else {
                divider = R.drawable.launcher_setting_list_divider_line;
            }
            getListView().setDivider(getResources().getDrawable(divider));
            getListView().setDividerHeight(1);
        } else {
            getListView().setDivider(null);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Sections are matched by the localized title of either the clicked preference or the
     * enclosing screen, not by key. In android.preference this runs after the click listener, so
     * the section's dialog is already shown and styled when its init code runs.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
                                         final Preference preference) {
        String key = (String) preference.getTitle();
        String title = (String) preferenceScreen.getTitle();
        // The titles are cast to String; when both are null, nothing is matched and the click is
        // not consumed.
        if (key == null && title == null) {
            return false;
        }

        if (getString(R.string.pref_desktop_title).equals(key)
                || getString(R.string.pref_desktop_title).equals(title)) {
            initDesktop();
        } else if (getString(R.string.pref_drawer_title).equals(key)
                || getString(R.string.pref_drawer_title).equals(title)) {
        } else if (getString(R.string.pref_dock_title).equals(key)
                || getString(R.string.pref_dock_title).equals(title)) {
            initDock();
        } else if (getString(R.string.pref_folder_title).equals(key)
                || getString(R.string.pref_folder_title).equals(title)) {
            initFolder();
        } else if (getString(R.string.pref_theme_title).equals(key)
                || getString(R.string.pref_theme_title).equals(title)) {
            // The theme section is set up once: the icon theme summary, the icon packs intent, the
            // font scan summary and the font list reference.
            if (isInitTheme) {
                pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
                if (pref_icon_theme != null) {
                    // The visible listener refreshes the summary from SettingData each time the
                    // row is shown, while the line below sets it once from the stored name with a
                    // default.
                    pref_icon_theme.setOnPreferenceVisibleListener(() -> {
                        pref_icon_theme.setSummary(SettingData.getAppThemeName(LauncherSetting.this));
                    });
                    pref_icon_theme.setSummary(PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("pref_theme_app_name", "com.model.x.launcher.androidL"));
                    // The click marks the activity to refresh on resume and broadcasts the current
                    // theme name to the launcher package, using IconPackStoreActivity's action and
                    // extra.
                    pref_icon_theme
                            .setOnPreferenceClickListener(preference1 -> {
                                isWaitForResume = true;

                                Intent it = new Intent(
                                        IconPackStoreActivity.ACTION_APPLICATIONUPDATED);
                                it.setPackage("com.model.x.launcher");
                                it.putExtra(
                                        IconPackStoreActivity.EXTRA_PACKAGENAME,
                                        SettingData.getAppThemeName(LauncherSetting.this));
                                sendBroadcast(it);
                                return false;
                            });
                }

                // IconPackStore
                Preference iconPacks = (CustomPreference) findPreference("pref_icon_packs");
                // The intent and fragment are set inside the click, and performClick starts that
                // intent after the listener returns false.
                if (iconPacks != null) {
                    iconPacks.setOnPreferenceClickListener(preference1 -> {
                        preference1.setIntent(new Intent(
                                LauncherSetting.this, IconPackStoreActivity.class));
                        preference1
                                .setFragment("com.jallevia.launcher.setting.pref.IconPackPrefActivity");
                        return false;
                    });
                }

                CheckBoxPreference pref_drawer_display_label_two_lines = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");

                Preference scanFont = findPreference("pref_theme_scan_font");
                if (scanFont != null) {
                    scanFont.setSummary(getResources()
                            .getString(R.string.pref_theme_scan_font_summary, "/launcher_k"));
                    scanFont.setOnPreferenceClickListener(preference1 -> false);
                }

                pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");

                isInitTheme = false;
            }
        } else if (getString(R.string.pref_control_center_title).equals(key)){
            initControlCenter();
        }else if (getString(R.string.notification_counter).equals(key)
                || getString(R.string.notification_counter).equals(title)) {
            // The counter rows get no-op click listeners here; the assignment fills the public
            // static fields.
            if (isInitUnread) {

                mMissedCallCount = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
                if (mMissedCallCount != null) {
                    mMissedCallCount.setOnPreferenceClickListener(preference1 -> false);
                }

                mUnreadSMSCount = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
                if (mUnreadSMSCount != null) {
                    mUnreadSMSCount.setOnPreferenceClickListener(preference1 -> false);
                }

                mUnreadGmailCount = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
                if (mUnreadGmailCount != null) {
                    mUnreadGmailCount.setOnPreferenceClickListener(preference1 -> false);
                }
                isInitUnread = false;
            }
        } else if (getString(R.string.setting_guesture_and_buttons).equals(key)
                || getString(R.string.setting_guesture_and_buttons).equals(title)) {
            initGesture();
        } else if (getString(R.string.setting_more).equals(key)
                || getString(R.string.setting_more).equals(title)) {
            if (isInitMore) {
                Preference restoreDefault = findPreference("restore_default");
                if (restoreDefault != null) {
                    // Starts the settings service with the clean-data extra, then starts a new
                    // settings activity and finishes every activity in this task affinity, without
                    // transition animations.
                    restoreDefault.setOnPreferenceClickListener(preference1 -> {
                        Intent it1 = new Intent(LauncherSetting.this,
                                LauncherSettingService.class);
                        it1.putExtra("extra_clean_data", true);
                        startService(it1);

                        Intent it = new Intent(
                                LauncherSetting.this,
                                LauncherSetting.class);
                        overridePendingTransition(0, 0);
                        startActivity(it);
                        finishAffinity();
                        overridePendingTransition(0, 0);
                        mRestartLauncher = true;
                        return false;
                    });
                }

                Preference restartKK = findPreference("pref_more_restart_kk_launcher");
                if (restartKK != null) {
                    restartKK
                            .setOnPreferenceClickListener(preference1 -> {
                                UIUtil.restartPackage(LauncherSetting.this);
                                return false;
                            });
                }

                // The backup summary shows the backup folder path. A backup or restore runs only
                // if SettingData.canEnable allows it; otherwise a toast explains how to enable it.
                Preference backup = findPreference("pref_more_backup");
                if (backup != null) {
                    backup.setSummary(String.format(
                            getResources().getString(R.string.pref_more_backup_summary),
                            FileUtil.getBaseBackupPath()));
                    backup.setOnPreferenceClickListener(preference1 -> {
                        if (SettingData.canEnable(LauncherSetting.this)) {
                            try {
                                UIUtil.backupData(LauncherSetting.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(LauncherSetting.this,
                                        R.string.pref_more_backup_failtext,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LauncherSetting.this,
                                    R.string.pref_home_button_enable, Toast.LENGTH_SHORT)
                                    .show();
                        }

                        return false;
                    });
                }

                Preference restore = findPreference("pref_more_restore");
                if (restore != null) {
                    restore.setOnPreferenceClickListener(preference1 -> {
                        if (SettingData.canEnable(LauncherSetting.this)) {
                            createRestoreDialog();
                        } else {
                            Toast.makeText(LauncherSetting.this,
                                    R.string.pref_home_button_enable, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return false;
                    });
                }

                Preference exitLauncher = findPreference("pref_more_exit_launcher");
                if (exitLauncher != null) {
                    exitLauncher
                            .setOnPreferenceClickListener(preference1 -> {
                                // Only the confirm button stops the settings service, prepares the
                                // launcher to exit, sets both restart markers and finishes. Cancel
                                // simply closes the dialog.
                                new MaterialAlertDialogBuilder(LauncherSetting.this)
                                        .setMessage(R.string.home_apps_str_warning_dialog_message)
                                        .setPositiveButton(R.string.confirm,
                                                (dialog, w) -> {
                                                    dialog.dismiss();
                                                    stopService(new Intent(
                                                            LauncherSetting.this,
                                                            LauncherSettingService.class));

                                                    Launcher.prepareExitLauncher(LauncherSetting.this, false);
                                                    mRestartLauncher = true;
                                                    Launcher.setMustRestartLauncher();
                                                    finish();
                                                }).setNegativeButton(R.string.cancel,
                                        (dialog, w) -> dialog.dismiss()).setCancelable(true).show();
                                return false;
                            });
                }

                // Refreshes the default launcher summary when the more section opens, if the flag
                // allows it.
                if (isUpdataDefaultLauncherSummarry) {
                    setDefaultLauncherSummary();
                }

                isInitMore = false;
            }

        } else if (getString(R.string.setting_about_title).equals(key)
                || getString(R.string.setting_about_title).equals(title)) {
            if (isInitAbout) {
                // The version title is filled from a fixed string in the code; a click shows a
                // toast only when this app is the default launcher.
                Preference pref_version = findPreference("pref_version");
                if (pref_version != null) {
                    pref_version.setTitle(getString(R.string.pref_version_title, "9.3"));
                    pref_version
                            .setOnPreferenceClickListener(preference1 -> {
                                if (AppUtil.isDefaultLaunch(LauncherSetting.this)) {
                                    Toast.makeText(LauncherSetting.this,
                                            R.string.pref_home_button_enable,
                                            Toast.LENGTH_SHORT).show();
                                }
                                return false;
                            });
                }

                Preference pref_help = findPreference("pref_help");
                if (pref_help != null) {
                    pref_help.setOnPreferenceClickListener(preference1 -> false);
                }

                Preference pref_terms_of_service = findPreference("pref_terms_of_service");
                if (pref_terms_of_service != null) {
                    pref_terms_of_service.setOnPreferenceClickListener(preference12 -> false);
                }

                Preference pref_privacy_policy = findPreference("pref_privacy_policy");
                if (pref_privacy_policy != null) {
                    pref_privacy_policy.setOnPreferenceClickListener(preference13 -> false);
                }

                Preference pref_user_guide = findPreference("pref_user_guide");
                if (pref_user_guide != null) {
                    pref_user_guide.setOnPreferenceClickListener(preference14 -> {
                        Intent it = new Intent(LauncherSetting.this,
                                LauncherSettingUserGuideActivity.class);
                        startActivity(it);
                        return false;
                    });
                }

                Preference pref_rate = findPreference("pref_rate");
                if (pref_rate != null) {
                    pref_rate.setOnPreferenceClickListener(preference15 -> {
                        rate(LauncherSetting.this);
                        return false;
                    });
                }

                // Opens a plain-text share chooser whose subject and chooser title both use
                // pref_share_title.
                Preference pref_share = findPreference("pref_share");
                if (pref_share != null) {
                    pref_share.setOnPreferenceClickListener(preference16 -> {

                        Intent it = new Intent(Intent.ACTION_SEND);
                        it.setType("text/plain");
                        it.putExtra(Intent.EXTRA_SUBJECT,
                                LauncherSetting.this.getString(R.string.pref_share_title));
                        startActivity(Intent.createChooser(it,
                                LauncherSetting.this.getString(R.string.pref_share_title)));
                        return false;
                    });
                }

                // Opens a mailto URI whose subject comes from share_subject; if no mail app
                // handles it, the exception is printed and nothing else happens.
                Preference pref_feedback = findPreference("pref_feedback");
                if (pref_feedback != null) {
                    pref_feedback
                            .setOnPreferenceClickListener(preference17 -> {
                                try {
                                    Intent it = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("mailto:feedback@launcher.example?subject="
                                                    + LauncherSetting.this
                                                    .getString(R.string.share_subject)));
                                    startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            });
                }

                isInitAbout = false;
            }
        } else if (getString(R.string.pref_common_title).equals(key)
                || getString(R.string.pref_common_title).equals(title)) {
            if (isInitCommon) {
                if (isUpdataDefaultLauncherSummarry) {
                    setDefaultLauncherSummary();
                }

                isInitCommon = false;
            }
        } else if (getString(R.string.pref_notification_center_lock).equals(key)
                || getString(R.string.pref_notification_center_lock).equals(title)) {
            // Same listener as in the onCreate deep-link case; whichever path runs first attaches
            // it.
            if (isInitNotificationCenter) {
                CustomSwitchPreference temp = (CustomSwitchPreference) findPreference("pref_enable_notification_center");
                if (temp != null) {
                    temp.setOnPreferenceChangeListener((preference1, newValue) -> {
                        if ((Boolean) newValue) {
                            boolean granted = false;
                            ContentResolver resolver = getContentResolver();
                            String notificationListenerString = Settings.Secure
                                    .getString(resolver,
                                            "enabled_notification_listeners");
                            if (notificationListenerString != null) {
                                String[] notificationListeners = notificationListenerString
                                        .split(":");
                                for (String listener : notificationListeners) {
                                    if (listener != null
                                            && listener.contains(getPackageName())) {
                                        granted = true;
                                        break;
                                    }
                                }
                            }
                            if (!granted) {
                                startActivity(new Intent(
                                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                            }
                        }
                        return true;
                    });
                }

                isInitNotificationCenter = false;
            }

        } else if (getString(R.string.night_mode).equals(key)
                || getString(R.string.night_mode).equals(title)) {
            if (isInitNightMode) {
                isInitNightMode = false;
            }
        }

        if (isCharge) {
            if (preference == pref_desktop_transparent_status_bar_clone
                    || preference == pref_dock_allow_widgets_in_dock
                    || preference == pref_folder_mult_add
                    || preference == pref_folder_background_color
                    || preference == mUnreadGmailCount || preference == pref_guesture_pinch_in
                    || preference == pref_guesture_pinch_out
                    || preference == pref_guesture_desktop_double_tap
                    || preference == pref_guesture_two_fingers_up
                    || preference == pref_guesture_two_fingers_down
                    || preference == pref_guesture_two_fingers_rotate_ccw
                    || preference == pref_guesture_two_fingers_rotate_cw) {
                preference.getKey();
                preference.getContext();
            }
        }

        // Always defers to the parent, so the result and the default handling of the click come
        // from BaseSettingActivity.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The screen's dialog must already be showing, because getDialog() is dereferenced without a
     * check. Callers run this from a screen's click listener, after the screen has shown its
     * dialog.
     */
    public final void initDialogActionBar(PreferenceScreen screen) {
        ActionBar actionBar = screen.getDialog().getActionBar();
        Context context = screen.getDialog().getContext();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        // In night mode the action bar takes the theme's primary colour. Otherwise the normal and
        // ios models use a fixed light colour, s10 uses its own primary, and other models keep the
        // default.
        int colorPrimary = ThemeUtil.getColorPrimary(this);
        if (actionBar != null) {
            if (isNightMode) {
                actionBar.setBackgroundDrawable(new ColorDrawable(colorPrimary));
            } else {
                switch (mModel) {
                    case "launcher_model_normal":
                    case "launcher_model_ios":
                        actionBar.setBackgroundDrawable(new ColorDrawable(-856074));
                        break;
                    case "launcher_model_s10":
                        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_primary_s)));
                        break;
                    default:
                        break;
                }
            }
        }
        // The status bar colour follows the same model choice; other models leave the dialog's
        // status bar untouched.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = ThemeUtil.getColorPrimary(this);
            switch (mModel) {
                case "launcher_model_normal":
                case "launcher_model_ios":
                    if (!isNightMode) {
                        statusBarColor = -856074;
                    }
                    setDialogStatusBarColor(screen, statusBarColor);
                    break;
                case "launcher_model_s10":
                    if (!isNightMode) {
                        statusBarColor = getResources().getColor(R.color.color_primary_s);
                    }
                    setDialogStatusBarColor(screen, statusBarColor);
                    break;
                default:
                    break;
            }
        }
        if (!isNightMode && Build.VERSION.SDK_INT >= 21
                && (mModel.equals("launcher_model_normal") || mModel.equals("launcher_model_ios"))) {
            // The OR keeps whatever visibility flags the dialog's decor already had.
            Window window = screen.getDialog().getWindow();
            // light status bar
            int visibility = window.getDecorView().getWindowSystemUiVisibility() | 0x2000;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
        Dialog dialog = screen.getDialog();
        ListView listView = (ListView) dialog.findViewById(android.R.id.list);
        if (listView != null) {
            if (!mModel.equals("launcher_model_ios")) {
                listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            } else {
                listView.setPadding((int) getResources().getDimension(R.dimen.app_widget_preview_padding_left),
                        listView.getPaddingTop(),
                        (int) getResources().getDimension(R.dimen.app_widget_preview_padding_right),
                        listView.getPaddingBottom());
            }
            // The ios build gives the gesture screen the outer divider style and every other
            // screen the inner one, and sets the list background for night or day. Other builds
            // change the divider and background only in night mode.
            if (Utilities.IS_IOS_LAUNCHER) {
                boolean nightModeEnable = SettingData.getNightModeEnable(this);
                boolean isGesture = screen.getKey().equals("gesture");
                if (nightModeEnable) {
                    int divider = isGesture ? R.drawable.launcher_setting_list_divider_line_dark
                            : R.drawable.launcher_setting_inner_list_divider_line_dark;
                    listView.setDivider(getResources().getDrawable(divider));
                    listView.setBackgroundColor(-15263977);
                } else {
                    int divider = isGesture ? R.drawable.launcher_setting_list_divider_line
                            : R.drawable.launcher_setting_inner_list_divider_line;
                    listView.setDivider(getResources().getDrawable(divider));
                    listView.setBackgroundColor(-856074);
                }
                listView.setDividerHeight(1);
            } else if (SettingData.getNightModeEnable(context)) {
                listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_line_color)));
                listView.setDividerHeight(1);
                listView.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.setting_item_color)));
            }
        }
        // The dismiss listener goes on the LinearLayout that holds the home icon's FrameLayout.
        // Without that LinearLayout it goes on the FrameLayout, and if the icon has no FrameLayout
        // parent, on the icon itself.
        View home = dialog.findViewById(android.R.id.home);
        if (home != null) {
            View.OnClickListener dismissListener = v -> dialog.dismiss();
            ViewParent parent = home.getParent();
            if (parent instanceof FrameLayout) {
                View grandParent = (ViewGroup) parent.getParent();
                if (!(grandParent instanceof LinearLayout)) {
                    ((FrameLayout) parent).setOnClickListener(dismissListener);
                } else {
                    grandParent.setOnClickListener(dismissListener);
                }
            } else {
                home.setOnClickListener(dismissListener);
            }
        }
        // Back closes the dialog on key-up and consumes the event; key-down and other keys return
        // false and get the dialog's default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialogInterface.dismiss();
                return true;
            }
            return false;
        });
    }

    /**
     * For one brand a specific settings component is tried first, falling back to the generic
     * all-apps page when nothing resolves. Any failure to start is swallowed.
     */
    public static void startApplicationManagerActivity(Context context) {
        Intent intent = null;
        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.applications.ManageApplicationsActivity"));
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            }
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        }

        try {
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * The confirm button hands the activity and request code to ChooseLockClickListener; cancel
     * has no listener and only closes the dialog.
     */
    public static void showNoticesPrefDialog(Activity activity, int requestCode) {
        Utilities.generateMDBuilder(activity)
                .setTitle(R.string.notice)
                .setMessage(R.string.dialog_security_and_privacy_message)
                .setPositiveButton(R.string.confirm, new ChooseLockClickListener(activity, requestCode))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showAppChooserAcivity(BaseSettingActivity baseSettingFragment, Preference preference) {
        String type = preference.getKey();
        AppChooserActivity.showAppChooserAcivity(baseSettingFragment, type, 0);
    }

    /**
     * Returns true only when the resolved home activity's label equals this app's application_name
     * string.
     */
    public static boolean isDefaultLauncher(Context context) {
        final PackageManager pmg = context.getPackageManager();
        if (pmg == null) {
            return false;
        }
        String defaultLauncher = null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = pmg.resolveActivity(intent, 0);
        // Package "android" here means the system resolver answered, meaning no home app is set as
        // default, so the comparison string becomes the "no default selected" text.
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            defaultLauncher = context.getResources().getString(
                    R.string.more_no_default_selected);
        } else {
            defaultLauncher = getDefaultLauncherTitle(context,
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.applicationInfo.className,
                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        }

        String currentLauncher = context.getResources().getString(
                R.string.application_name);
        if (currentLauncher.equals(defaultLauncher)) {
            return true;
        }
        return false;
    }

    /**
     * Every branch enables the HomeReset component before opening a chooser or settings page and
     * disables it again before returning. The guide or selector activity is shown alongside,
     * either together with the settings page in startActivities or on a delayed Handler post.
     */
    public static void makeDefaultLauncherPre(Activity activity) {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        Intent guideActivity = new Intent(activity, GuideSetDefaultActivity.class);
        Intent selectActivity = new Intent(activity, GuideSetDefaultSelectorActivity.class);

        // The first two brands get their own home settings components. These start together with
        // the guide in one startActivities call, with the new-task flag.
        if(brand.equals("Xiaomi")||brand.equals("Meizu")) {
            ComponentName componentName = new ComponentName(activity, HomeReset.class);
            PackageManager packageManager = activity.getPackageManager();
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            Intent localIntent2 = new Intent();
            localIntent2.setComponent(new ComponentName("android",
                    "com.android.internal.app.ResolverActivity"));
            try {
                if (localIntent2.resolveActivity(activity.getPackageManager()) != null) {
                    localIntent.setComponent(new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
                }
            } catch (Exception e) {

            }
            if (TextUtils.equals("Xiaomi", brand)) {
                localIntent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.applications.PreferredListSettings"));
            } else if (TextUtils.equals("Meizu", brand)) {
                localIntent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$HomeSettingsActivity"));
            }
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivities(new Intent[] { localIntent,guideActivity });
                packageManager.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // If the first component fails for the first brand, a second settings component is
                // tried before giving up.
                if (TextUtils.equals("Xiaomi", brand)) {
                    localIntent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        activity.startActivities(new Intent[] { localIntent,guideActivity });
                        packageManager.setComponentEnabledSetting(
                                componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        return;
                    } catch (Exception exx) {
                        packageManager.setComponentEnabledSetting(
                                componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }
                packageManager.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else if (TextUtils.equals("realme",brand.toLowerCase())){
            // For this brand, compared in lower case, API 30 and later try two
            // permission-controller default-app pages and then the preferred or home settings
            // pages. API 21 to 29 opens the main Settings page and posts the guide 200 ms later.
            ComponentName componentName = new ComponentName(activity, HomeReset.class);
            PackageManager packageManager = activity.getPackageManager();
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            int apiLevel = Build.VERSION.SDK_INT;
            boolean handled = false;
            if (apiLevel >= 21) {
                Exception error = null;
                if (apiLevel >= 30){
                    try {
                        Intent intentHV = new Intent();
                        intentHV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentHV.setPackage("com.android.permissioncontroller");
                        intentHV.setComponent(new ComponentName("com.android.permissioncontroller" , "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                        activity.startActivity(intentHV);
                    }catch (Exception e){
                        try {
                            Intent intentHV = new Intent();
                            intentHV.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentHV.setPackage("com.android.permissioncontroller");
                            intentHV.setComponent(new ComponentName("com.android.permissioncontroller" , "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                            activity.startActivity(intentHV);
                        }catch (Exception e6){
                            try {
                                Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (packageManager.resolveActivity(intent,
                                        0) == null) {
                                    intent = new Intent("android.settings.HOME_SETTINGS");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    if (packageManager.resolveActivity(
                                            intent, 0) != null) {
                                        activity.startActivityForResult(intent,
                                                REQUEST_DEFAULT_LAUNCHER);
                                    }
                                } else {
                                    activity.startActivityForResult(intent,
                                            REQUEST_DEFAULT_LAUNCHER);
                                }
                            } catch (Exception ex) {
                                error = ex;
                            }
                        }
                    }
                    // error is set only if the last settings fallback threw. In that case the
                    // guide is not posted and the generic fallback below runs.
                    if (error == null) {
                        try {
                            Handler handler = new Handler();
                            guideActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            handler.postDelayed(new DispatchRunnable(activity, guideActivity, 8, false), 400);
                            handled = true;
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                }else {
                    try {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent);
                        Handler handler = new Handler();
                        guideActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.postDelayed(() -> activity.startActivity(guideActivity), 200);
                        handled = true;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                // error is non-null whenever handled is false here, because each path that leaves
                // handled false also records an exception.
                if (!handled) {
                    try {
                        error.printStackTrace();
                        Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (packageManager.resolveActivity(intent,
                                0) == null) {
                            intent = new Intent("android.settings.HOME_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            if (packageManager.resolveActivity(
                                    intent, 0) != null) {
                                activity.startActivityForResult(intent,
                                        REQUEST_DEFAULT_LAUNCHER);
                            }
                        } else {
                            activity.startActivityForResult(intent,
                                    REQUEST_DEFAULT_LAUNCHER);
                        }
                        handled = true;
                    } catch (Exception e) {
                    }
                }
            }
            // Last resort for this branch: a plain MAIN/HOME intent for REQUEST_DEFAULT_LAUNCHER.
            if (!handled) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivityForResult(intent,REQUEST_DEFAULT_LAUNCHER);
            }
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
        else {
            ComponentName componentName = new ComponentName(activity, HomeReset.class);
            PackageManager packageManager = activity.getPackageManager();
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            int apiLevel = Build.VERSION.SDK_INT;
            // Three brands qualify from API 21, and two spellings of one brand from API 19. For
            // the two brands matched ignoring case, the guide starts together with the settings
            // page.
            if ((apiLevel >= 21 && ("HONOR".equals(brand)||"Huawei".equals(brand)||"Lenovo".equals(brand)) || ("Huawei".equals(brand) && apiLevel >= 19) || ("HUAWEI".equals(brand) && apiLevel >= 19))) {
                try {
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        if (brand.equalsIgnoreCase("honor")||brand.equalsIgnoreCase("huawei")) {
                            activity.startActivities(new Intent[] {intent,guideActivity});
                        } else activity.startActivity(intent);
                    } else {
                        intent = new Intent("android.settings.HOME_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (packageManager.resolveActivity(intent, 0) != null) {
                            if (brand.equalsIgnoreCase("honor")||brand.equalsIgnoreCase("huawei")) {
                                activity.startActivities(new Intent[] {intent,guideActivity});
                            } else {
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // If both settings pages fail, the system resolver is started directly and the
                    // selector guide follows 200 ms later.
                    Intent selector = new Intent(activity, GuideSetDefaultSelectorActivity.class);
                    Intent dl_intent = new Intent();
                    dl_intent.setAction("android.intent.action.MAIN");
                    dl_intent.addCategory(Intent.CATEGORY_HOME);
                    dl_intent.setComponent(new ComponentName("android","com.android.internal.app.ResolverActivity"));
                    try {
                        activity.startActivity(dl_intent);
                    } catch (Exception et) {

                    }
                    new Handler().postDelayed(() -> activity.startActivity(selector), 200);
                }
            } else {
                // All other brands get the home chooser for REQUEST_DEFAULT_LAUNCHER, with the
                // selector guide 200 ms later.
                Intent localIntent = new Intent("android.intent.action.MAIN");
                localIntent.addCategory(Intent.CATEGORY_HOME);
                try {
                    activity.startActivityForResult(localIntent, REQUEST_DEFAULT_LAUNCHER);
                }catch (Exception e){

                }
                new Handler().postDelayed(() -> activity.startActivity(selectActivity), 200);
            }
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Searches activities in the launcher category for one whose application class and package
     * match the current pair, or whose activity name and package match the default pair, and
     * returns that activity's label. It returns null if any of the four inputs is null or nothing
     * matches.
     */
    private static String getDefaultLauncherTitle(Context context,
            String curPkgName, String curClsName, String defPkgName,
            String defClsName) {

        int compareAction = 3;
        if ((null == curPkgName || null == curClsName) && null != defPkgName
                && null != defClsName) {
            compareAction = 2;
        }
        if (null != curPkgName && null != curClsName
                && (null == defPkgName || null == defClsName)) {
            compareAction = 1;
        }
        if (null != curPkgName && null != curClsName && null != defPkgName
                && null != defClsName) {
            compareAction = 3;
        }
        // Find installed launcher
        if (null != curPkgName && null != curClsName && null != defPkgName
                && null != defClsName) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager packageManager = null;
            List<ResolveInfo> apps = null;
            try {
                packageManager = context.getPackageManager();
                apps = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                apps = null;
            }

            if (null != packageManager && null != apps) {
                int size = apps.size();
                ResolveInfo info = null;

                for (int index = 0; index < size; ++index) {
                    info = apps.get(index);
                    if (null != info) {
                        switch (compareAction) {
                            case 1:
                                // Compare current package info
                                if (curClsName.equals(
                                        info.activityInfo.applicationInfo.className)
                                        && curPkgName.equals(
                                        info.activityInfo.applicationInfo.packageName)) {
                                    return info.activityInfo
                                            .loadLabel(packageManager)
                                            .toString();
                                }
                                break;
                            case 2:
                                // Compare default package info
                                if (defClsName.equals(info.activityInfo.name)
                                        && defPkgName.equals(
                                        info.activityInfo.packageName)) {
                                    return info.activityInfo
                                            .loadLabel(packageManager)
                                            .toString();
                                }
                                break;
                            default:
                                // Compare default package info or compare
                                // current package info
                                if ((curClsName.equals(
                                        info.activityInfo.applicationInfo.className)
                                        && curPkgName.equals(
                                        info.activityInfo.applicationInfo.packageName))
                                        || (defClsName.equals(info.activityInfo.name)
                                        && defPkgName.equals(
                                        info.activityInfo.packageName))) {
                                    return info.activityInfo
                                            .loadLabel(packageManager)
                                            .toString();
                                }
                                break;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Both parameters are the same instance at every call site in this class. The pickers start at
     * the profile's rows and columns, and only the confirm button saves them.
     */
    public static void showDesktopGridSizeDialog(final LauncherSetting launcherSetting,
                                                 final LauncherSetting activity) {
        final View contentView = new MaterialAlertDialogBuilder(
                launcherSetting)
                .setTitle(R.string.pref_desktop_grid_size_title)
                .setView(R.layout.two_number_picker_preference_layout)
                .setPositiveButton(R.string.confirm, (dialog, w) -> {
                    onDesktopGridDialogDismiss(launcherSetting, activity, dialog);
                }).setNegativeButton(R.string.cancel, null).show().getWindow()
                .getDecorView();
        if (contentView != null) {
            final NumberPicker picker1 = (NumberPicker) contentView
                    .findViewById(R.id.picker1);
            if (launcherSetting.isNightMode) {
                Utilities.setNumberPickerTextColor(picker1);
            }

            // The ios build allows 4 to 8 rows and columns; other builds allow 2 to 10.
            if (Utilities.IS_IOS_LAUNCHER) {
                picker1.setMaxValue(8);
                picker1.setMinValue(4);
            } else {
                picker1.setMaxValue(10);
                picker1.setMinValue(2);
            }
            picker1.setValue((int) launcherSetting.mProfile.numRows);
            TextView title1 = (TextView) contentView.findViewById(R.id.title1);
            title1.setText(R.string.row);
            final NumberPicker picker2 = (NumberPicker) contentView
                    .findViewById(R.id.picker2);
            if (launcherSetting.isNightMode) {
                Utilities.setNumberPickerTextColor(picker2);
            }

            if (Utilities.IS_IOS_LAUNCHER) {
                picker2.setMaxValue(8);
                picker2.setMinValue(4);
            } else {
                picker2.setMaxValue(10);
                picker2.setMinValue(2);
            }
            picker2.setValue((int) launcherSetting.mProfile.numColumns);
            TextView title2 = (TextView) contentView.findViewById(R.id.title2);
            title2.setText(R.string.column);
        }
    }

    public static Preference getPrefMaxFolderGridSize(final LauncherSetting launcherSetting) {
        return launcherSetting.pref_max_folder_grid_size;
    }

    /**
     * The bar's max comes from the layout. The stored text size, 1.0 by default, is placed on the
     * bar through getTitleProgress, and the label shows getTitleText as the bar moves.
     */
    public static void showDesktopTextSizeDialog(final LauncherSetting launcherSetting,
                                                 final LauncherSetting activity) {
        final View contentView = new MaterialAlertDialogBuilder(
                launcherSetting)
                .setTitle(R.string.pref_desktop_text_size_title)
                .setView(R.layout.pref_seekbar_drawericonsize)
                .setPositiveButton(
                        R.string.confirm,
                        (dialog, w) -> {
                            onDesktopTextSizeDialogDismiss(launcherSetting, activity, dialog);
                        }).setNegativeButton(R.string.cancel, null).show()
                .getWindow().getDecorView();
        if (contentView != null) {
            final SeekBar seekBar = (SeekBar) contentView
                    .findViewById(R.id.drawerIconSizeseekBar);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(activity,
                    R.drawable.seekbar_nine_background));
            int progress = (int) (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getFloat("pref_desktop_text_size", 1.f) * 100);
            seekBar.setProgress(getTitleProgress(seekBar, progress));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    TextView valueText = (TextView) contentView
                            .findViewById(R.id.drawerIconSizeTextview);
                    if (valueText != null) {
                        valueText.setText(getTitleText(seekBar) + "%");
                    }
                }
            });
        }
    }

    /**
     * Writes the chosen rows and columns into the live profile and into PrefsManager, then updates
     * the summary. The column key keeps the spelling written here; changing it would store the
     * value under a different key.
     */
    public static void onDesktopGridDialogDismiss(final LauncherSetting launcherSetting,
                                                   final Activity activity, DialogInterface dialog) {
        final View contentView = ((AlertDialog) dialog).getWindow()
                .getDecorView();
        final NumberPicker picker1 = (NumberPicker) contentView.findViewById(R.id.picker1);
        final NumberPicker picker2 = (NumberPicker) contentView.findViewById(R.id.picker2);
        // If the picker layout is missing, the dialog just closes and nothing is saved.
        if (picker1 == null || picker2 == null) {
            dialog.dismiss();
            return;
        }
        launcherSetting.mProfile.numRows = picker1.getValue();
        launcherSetting.mProfile.numColumns = picker2.getValue();

        int rowInt = picker1.getValue();
        PrefsManager.getInstance(activity)
                .commitInt(
                        rowInt,
                        PrefsManager.getPreferencesName(activity),
                        "pref_desktop_grid_row_size");
        int colInt = picker2.getValue();
        PrefsManager.getInstance(activity)
                .commitInt(
                        colInt,
                        PrefsManager.getPreferencesName(activity),
                        "pref_desktop_grid_cloumn_size");
        launcherSetting.pref_desktop_grid_size.setSummary((int) launcherSetting.mProfile.numRows
        + " x " + (int) launcherSetting.mProfile.numColumns);
        dialog.dismiss();
    }

    public static void onDesktopTextSizeDialogDismiss(final LauncherSetting launcherSetting,
                                                       final Activity activity, DialogInterface dialog) {
        final SeekBar seekBar = (SeekBar) ((Dialog) dialog).getWindow().getDecorView()
                .findViewById(R.id.drawerIconSizeseekBar);
        if (seekBar != null) {
            // Stores the snapped percentage as a scale, for example 110% becomes 1.1f, and shows
            // the same percentage as the summary.
            float textScale = (float) (getTitleText(seekBar) / 100.0);
            PrefsManager.getInstance(activity).commitFloat(
                    PrefsManager.getPreferencesName(activity),
                    "pref_desktop_text_size", textScale);
            launcherSetting.pref_desktop_text_size.setSummary(getTitleText(seekBar) + "%");
        }
        dialog.dismiss();
    }

    public static Preference getPrefDesktopIconScale(final LauncherSetting launcherSetting) {
        return launcherSetting.pref_desktop_icon_scale;
    }

    public static Preference getPrefFolderIconScale(final LauncherSetting launcherSetting) {
        return launcherSetting.pref_folder_icon_scale;
    }

    /**
     * The row passed in chooses which stored scale starts the bar and which key the confirm
     * callback writes. The max is set to 160 before the progress so that the 20-unit steps match
     * getIconProgress.
     */
    public static void showIconScaleDialog(final Preference preference,
                                           final LauncherSetting launcherSetting, final LauncherSetting activity) {
        final View contentView = new MaterialAlertDialogBuilder(
                launcherSetting)
                .setTitle(R.string.pref_icon_scale_title)
                .setView(R.layout.pref_seekbar_drawericonsize)
                .setPositiveButton(R.string.confirm, (dialog, w) -> {
                    onIconScaleDialogDismiss(launcherSetting, preference, activity, dialog);
                }).setNegativeButton(R.string.cancel, null).show().getWindow()
                .getDecorView();
        IconScaleSeekBar seekBar = (IconScaleSeekBar) contentView.findViewById(R.id.drawerIconSizeseekBar);
        seekBar.setMax(160);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
        int progress = 0;
        if (preference == launcherSetting.pref_desktop_icon_scale) {
            progress = (int) (SettingData.getDesktopIconScale(activity) * 100);
        } else if (preference == launcherSetting.pref_folder_icon_scale) {
            progress = (int) (SettingData.getFolderIconScale(activity) * 100);
        }
        seekBar.setProgress(getIconProgress(seekBar, progress));
        // When the desktop grid has more than five rows, rows minus columns limits the bar. For
        // example, 7 x 5 gives 2, so 160; 6 x 5 gives 1, so 100; 6 x 6 gives 0, so 80.
        int desktopGridRow = SettingData.getDesktopGridRow(launcherSetting.getApplicationContext());
        if (desktopGridRow > 5) {
            int VPageIconCount = desktopGridRow
                    - SettingData.getDesktopGridColumn(launcherSetting.getApplicationContext());
            if (VPageIconCount >= 2) {
                seekBar.setProgressAvailable(160);
            } else if (VPageIconCount == 1) {
                seekBar.setProgressAvailable(100);
            } else {
                seekBar.setProgressAvailable(80);
            }
        }
        // Releasing the thumb snaps it to the nearest step; the label shows the rounded percentage
        // while dragging.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                int s = snapSeekBarProgress(launcherSetting, seekBar, launcherSetting.mIconPart);
                seekBar.setProgress(s);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextView valueText = (TextView) contentView.findViewById(R.id.drawerIconSizeTextview);
                if (valueText != null) {
                    valueText.setText(getIconProgress(seekBar) + "%");
                }
            }
        });
    }

    /**
     * Rounds the progress to the nearest of snapStep equal steps and clamps it near the ends. With
     * max 160 and step 8, 95 becomes 100, 5 becomes 0 and 155 becomes 160.
     */
    public static int snapSeekBarProgress(LauncherSetting launcherSetting, SeekBar snapSeekBar, int snapStep) {
        int partMax = snapSeekBar.getMax() / snapStep;
        int currentPart = snapSeekBar.getProgress();
        int part = currentPart / partMax;
        int progress = currentPart % partMax;
        if (progress >= partMax / 2) {
            part += 1;
        }
        part = part * snapSeekBar.getMax() / snapStep;
        if (part <= partMax / 2) {
            return 0;
        }
        if (part > snapSeekBar.getMax() - partMax / 2) {
            return snapSeekBar.getMax();
        }
        return part;
    }

    /**
     * Converts the bar to a scale, for example 120% to 1.2f, and stores it under the key for
     * whichever row opened the dialog; any other row stores nothing but still gets its summary
     * updated.
     */
    public static void onIconScaleDialogDismiss(final LauncherSetting launcherSetting,
            Preference preference, final Activity activity, DialogInterface dialog) {
        SeekBar seekBar = (SeekBar) ((Dialog) dialog).getWindow().getDecorView()
                .findViewById(R.id.drawerIconSizeseekBar);
        if (seekBar != null) {
            float iconScale = (float) (getIconProgress(seekBar) / 100.0);
            if (preference == launcherSetting.pref_desktop_icon_scale) {
                PrefsManager.getInstance(activity).commitFloat(
                        PrefsManager.getPreferencesName(activity),
                        "pref_desktop_icon_scale", iconScale);

                // 只有桌面IconScale >= 1.4时，才强制隐藏桌面图标Label
                if (iconScale >= 1.4f && Utilities.IS_IOS_LAUNCHER) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("pref_desktop_hide_icon_label", true).commit();
                }
            } else if (preference == launcherSetting.pref_folder_icon_scale) {
                PrefsManager.getInstance(activity).commitFloat(
                        PrefsManager.getPreferencesName(activity),
                        "pref_folder_icon_scale", iconScale);
            }
            preference.setSummary(getIconProgress(seekBar) + "%");
        }
        dialog.dismiss();
    }

    /**
     * Same 160-max bar as the icon scale dialog, but releasing the thumb does not snap it. Only
     * the displayed and saved values are rounded through getIconProgress.
     */
    public static void showDockIconSizeDialog(final LauncherSetting launcherSetting,
                                              final LauncherSetting activity) {
        final View contentView = new MaterialAlertDialogBuilder(
                launcherSetting)
                .setTitle(R.string.pref_dock_icon_size_title)
                .setView(R.layout.pref_seekbar_drawericonsize)
                .setPositiveButton(
                        R.string.confirm,
                        (dialog, w) -> onDockIconSizeDialogDismiss(launcherSetting, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show().getWindow().getDecorView();
        if (contentView != null) {
            final SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.drawerIconSizeseekBar);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
            seekBar.setMax(160);
            int progress = (int) (PreferenceManager.getDefaultSharedPreferences(activity).getFloat(
                    "pref_dock_icon_size",
                    SettingData.getFloatValue(activity, R.dimen.default_pref_dock_icon_scale)) * 100);
            seekBar.setProgress(getIconProgress(seekBar, progress));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar,
                        int progress, boolean fromUser) {
                    TextView valueText = (TextView) contentView.findViewById(R.id.drawerIconSizeTextview);
                    if (valueText != null) {
                        valueText.setText(getIconProgress(seekBar) + "%");
                    }
                }
            });
        }
    }

    public static void onDockIconSizeDialogDismiss(final LauncherSetting launcherSetting,
                                                    final Activity activity, DialogInterface dialog) {
        final SeekBar seekBar = (SeekBar) ((Dialog) dialog).getWindow().getDecorView()
                .findViewById(R.id.drawerIconSizeseekBar);
        if (seekBar != null) {
            float iconScale = (float) (getIconProgress(seekBar) / 100.0);
            PrefsManager.getInstance(activity).commitFloat(
                    PrefsManager.getPreferencesName(activity),
                    "pref_dock_icon_size", iconScale);
            launcherSetting.pref_dock_icon_size.setSummary(getIconProgress(seekBar) + "%");
        }
        dialog.dismiss();
    }

    /**
     * Same text-size bar as the desktop dialog, but it reads and writes "pref_folder_text_size".
     */
    public static void showFolderTextSizeDialog(final LauncherSetting launcherSetting,
                                                final LauncherSetting activity) {
        final View contentView = new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.pref_desktop_text_size_title)
                .setView(R.layout.pref_seekbar_drawericonsize)
                .setPositiveButton(R.string.confirm,
                        (dialog, w) -> onFolderTextSizeDialogDismiss(launcherSetting, activity, dialog))
                .setNegativeButton(R.string.cancel, null).show().getWindow().getDecorView();
        if (contentView != null) {
            final SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.drawerIconSizeseekBar);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.seekbar_nine_background));
            int progress = (int) (PreferenceManager.getDefaultSharedPreferences(activity).getFloat(
                    "pref_folder_text_size", 1.f) * 100);
            seekBar.setProgress(getTitleProgress(seekBar, progress));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar,
                        int progress, boolean fromUser) {
                    TextView valueText = (TextView) contentView.findViewById(R.id.drawerIconSizeTextview);
                    if (valueText != null) {
                        valueText.setText(getTitleText(seekBar) + "%");
                    }
                }
            });
        }
    }

    public static void onFolderTextSizeDialogDismiss(final LauncherSetting launcherSetting,
                                                      final Activity activity, DialogInterface dialog) {
        final View contentView = ((AlertDialog) dialog).getWindow()
                .getDecorView();
        if (contentView != null) {
            final SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.drawerIconSizeseekBar);
            // Multiplying by 0.01 gives the same scale as dividing by 100 in the desktop version;
            // for example, 90% becomes 0.9f.
            float textScale = (float) (getTitleText(seekBar) * 0.01);
            PrefsManager.getInstance(activity).commitFloat(
                    PrefsManager.getPreferencesName(activity),
                    "pref_folder_text_size", textScale);
            launcherSetting.pref_folder_text_size.setSummary(getTitleText(seekBar) + "%");
        }
        dialog.dismiss();
    }

    /**
     * The ios build offers a fixed list of "rows x columns" strings and saves on tap. Other builds
     * use two pickers, allowing 2 to 10 rows and 1 to 5 columns, saved only on confirm.
     */
    public static void showMaxFolderGridSizeDialog(final LauncherSetting launcherSetting,
                                                   final LauncherSetting activity) {
        if (Utilities.IS_IOS_LAUNCHER) {
            int row = SettingData.getMaxFolderGridRow(activity);
            int col = SettingData.getMaxFolderGridColumn(activity);

            String[] rowAndCols = launcherSetting.getResources().getStringArray(
                    R.array.pref_folder_ios_row_col);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity,
                    launcherSetting.isNightMode ? R.style.Theme_MaterialComponents_Dialog_Alert : R.style.LibTheme_MD_Dialog);
            int selectPos = -1;
            int rowAndColsSize = rowAndCols.length;
            String origin = launcherSetting.getResources().getString(
                    R.string.pref_folder_row_and_col, row, col);
            for (int pos = 0; pos < rowAndColsSize; pos++) {
                if (TextUtils.equals(origin, rowAndCols[pos])) {
                    selectPos = pos;
                    break;
                }
            }
            builder.setTitle(R.string.pref_max_folder_grid_size_title)
                    .setItems(
                            R.array.pref_folder_ios_row_col,
                            (dialog, which) -> {
                                String rowAndCol = launcherSetting.getResources()
                                        .getStringArray(
                                                R.array.pref_folder_ios_row_col)[which];
                                // Each entry is split at its first 'x' and both sides are trimmed.
                                // For example, "3 x 4" gives 3 rows and 4 columns, and the summary
                                // is rebuilt from those same two strings.
                                int divideIndex = rowAndCol.indexOf('x');
                                String rowStr = rowAndCol.substring(0,
                                        divideIndex).trim();
                                String colStr = rowAndCol.substring(
                                        divideIndex + 1).trim();
                                int rowInt = Integer.parseInt(rowStr);
                                int colInt = Integer.parseInt(colStr);
                                launcherSetting.mProfile.folderNumRows = rowInt;
                                launcherSetting.mProfile.folderNumColumns = colInt;

                                PrefsManager.getInstance(activity).commitInt(
                                        rowInt,
                                        PrefsManager.getPreferencesName(activity),
                                        "pref_max_folder_grid_row_size");
                                PrefsManager.getInstance(activity).commitInt(
                                        colInt,
                                        PrefsManager.getPreferencesName(activity),
                                        "pref_max_folder_grid_column_size");
                                launcherSetting.pref_max_folder_grid_size.setSummary(rowStr
                                        + " x " + colStr);
                                dialog.dismiss();
                            }).show();
        } else {
            View contentView = new MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.pref_max_folder_grid_size_title)
                    .setView(R.layout.two_number_picker_preference_layout)
                    .setPositiveButton(R.string.confirm,
                            (dialog, w) -> onMaxFolderGridDialogDismiss(launcherSetting, dialog))
                    .setNegativeButton(R.string.cancel, null).show().getWindow()
                    .getDecorView();
            if (contentView != null) {
                NumberPicker picker1 = (NumberPicker) contentView
                        .findViewById(R.id.picker1);
                if (launcherSetting.isNightMode) {
                    Utilities.setNumberPickerTextColor(picker1);
                }
                picker1.setMaxValue(10);
                picker1.setMinValue(2);
                picker1.setValue(launcherSetting.mProfile.folderNumRows);
                TextView title1 = (TextView) contentView
                        .findViewById(R.id.title1);
                title1.setText(R.string.row);
                NumberPicker picker2 = (NumberPicker) contentView
                        .findViewById(R.id.picker2);
                if (launcherSetting.isNightMode) {
                    Utilities.setNumberPickerTextColor(picker2);
                }
                picker2.setMaxValue(5);
                picker2.setMinValue(1);
                picker2.setValue(launcherSetting.mProfile.folderNumColumns);
                TextView title2 = (TextView) contentView
                        .findViewById(R.id.title2);
                title2.setText(R.string.column);
            }
        }
    }

    /**
     * Lists the backup folder and shows the file names as a dialog, newest first. If the folder
     * cannot be listed, listFiles returns null and no dialog appears.
     */
    public final void createRestoreDialog() {
        File files = new File(FileUtil.getBaseBackupPath() + "/");
        inFiles = files.listFiles();
        if (inFiles == null) {
            return;
        }

        // Each pass moves the newest remaining file into slot i-1 by swapping, so the array ends
        // up in descending lastModified order.
        for (int i = 1; i < inFiles.length; i++) {
            for (int j = i; j < inFiles.length; j++) {
                if (inFiles[i - 1].lastModified() < inFiles[j].lastModified()) {
                    File temp = inFiles[i - 1];
                    inFiles[i - 1] = inFiles[j];
                    inFiles[j] = temp;
                }
            }
        }

        String[] backupFiles = new String[inFiles.length];
        for (int i = 0; i < inFiles.length; i++) {
            backupFiles[i] = inFiles[i].getName();
        }
        new MaterialAlertDialogBuilder(
                LauncherSetting.this)
                .setItems(backupFiles, (dialog, which) -> onRestoreItemClick(LauncherSetting.this, which, dialog))
                .setTitle(R.string.pref_more_restore_title).show();
    }

    /**
     * Restores the chosen file and restarts the package one second later. If the restore throws,
     * an error toast appears and no restart is scheduled.
     */
    public static void onRestoreItemClick(final LauncherSetting launcherSetting, int which, DialogInterface dialog) {
        try {
            UIUtil.restoreData(launcherSetting,
                    launcherSetting.inFiles[which]);

            new Handler().postDelayed(() -> UIUtil.restartPackage(launcherSetting), 1000);
        } catch (Exception ex) {
            Toast.makeText(launcherSetting, R.string.pref_error,
                    Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    public static int getTitlePart(LauncherSetting launcherSetting) {
        return launcherSetting.mTitlePart;
    }

    public static int getIconPart(LauncherSetting launcherSetting) {
        return launcherSetting.mIconPart;
    }

    public static DeviceProfile getProfile(LauncherSetting launcherSetting) {
        return launcherSetting.mProfile;
    }

    /**
     * These accessors only pass the four size fields in and out; nothing else in the class changes
     * them.
     */
    public static int getDesktopIconSize(LauncherSetting launcherSetting) {
        return launcherSetting.mDesktopIconSize;
    }

    public static int getDesktopTitleSize(LauncherSetting launcherSetting) {
        return launcherSetting.mDesktopTitleSize;
    }

    public static int getDockIconSize(LauncherSetting launcherSetting) {
        return launcherSetting.mDockIconSize;
    }

    public static int getFolderTitleSize(LauncherSetting launcherSetting) {
        return launcherSetting.mFolderTitleSize;
    }

    public static void setDesktopIconSize(LauncherSetting launcherSetting, int iconSize) {
        launcherSetting.mDesktopIconSize = iconSize;
    }

    public static void setDesktopTitleSize(LauncherSetting launcherSetting, int titleSize) {
        launcherSetting.mDesktopTitleSize = titleSize;
    }

    public static void setDockIconSize(LauncherSetting launcherSetting, int dockSize) {
        launcherSetting.mDockIconSize = dockSize;
    }

    public static void setFolderTitleSize(LauncherSetting launcherSetting, int folderSize) {
        launcherSetting.mFolderTitleSize = folderSize;
    }

    /**
     * Gives a locked row the pro layout. Switch and dialog rows get a premium summary and a change
     * listener that opens the premium page and refuses the change.
     */
    public static void setupPrimePreferenceClick(Context context, Preference pref) {
        if (pref == null) {
            return;
        }

        pref.getKey();

        pref.setLayoutResource(R.layout.pref_layout_pro);

        if (pref instanceof TwoStatePreference || pref instanceof DialogPreference) {
            pref.setSummary(R.string.pref_premium_summary);
            pref.setOnPreferenceChangeListener((preference, newValue) -> {
                AppUtil.goPremiumSettings(context);
                return false;
            });
        } else {
            // Other rows keep their existing click listener and call it again once the feature is
            // unlocked. That listener must therefore be attached before this call; rows with no
            // listener always go to the premium page.
            Preference.OnPreferenceClickListener oldClick = pref
                    .getOnPreferenceClickListener();
            pref.setOnPreferenceClickListener(preference -> {
                // Unlocked since the screen was made: the row does its own job again.
                if (oldClick != null && AppUtil.isFeatureUnlock(context)) {
                    return oldClick.onPreferenceClick(preference);
                }
                AppUtil.goPremiumSettings(context);
                return false;
            });
        }
    }

    /**
     * Only changes the layout, so the row keeps its own listeners.
     */
    public static void setupPrimePreferenceLayout(Preference pref) {
        if (pref == null) {
            return;
        }
        pref.setLayoutResource(R.layout.pref_layout_pro);
    }

    /**
     * Returns true when a dialog was shown because overlay permission is missing, and false when
     * the permission is already granted. Two brands get their own permission editor; everyone else
     * gets the standard overlay settings page.
     */
    public static boolean showDrawOverPermissionDialogTips(Activity activity) {
        String brand = Build.BRAND;
        Dialog dialog = null;
        if (TextUtils.equals("Xiaomi", brand)) {
            if (!UIUtil.checkFloatWindowPermission(activity)) {
                dialog = new MaterialAlertDialogBuilder(activity,R.style.LibTheme_MD_Dialog)
                        .setTitle(R.string.notice)
                        .setMessage(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_xiaomi_text_over_o : R.string.set_popup_window_perm_on_xiaomi_text)
                        .setNegativeButton(R.string.cancel,
                                (dialog1, w) -> dialog1.dismiss()).setPositiveButton(
                                R.string.got_it,
                                (dialog12, w) -> {
                                    Intent popup_intent = new Intent(
                                            "miui.intent.action.APP_PERM_EDITOR");
                                    popup_intent.setClassName(
                                            "com.miui.securitycenter",
                                            "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                    popup_intent.putExtra("extra_pkgname",
                                            activity.getPackageName());
                                    popup_intent
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(popup_intent);
                                    dialog12.dismiss();
                                }).setCancelable(false).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals("Meizu", brand)) {
            if (!UIUtil.checkFloatWindowPermission(activity)) {
                dialog = new MaterialAlertDialogBuilder(activity,R.style.LibTheme_MD_Dialog)
                        .setTitle(R.string.notice)
                        .setMessage(Utilities.ATLEAST_OREO ? R.string.set_popup_window_perm_on_meizu_text_over_o : R.string.set_popup_window_perm_on_meizu_text)
                        .setNegativeButton(R.string.cancel,
                                (dialog12, w) -> dialog12.dismiss()).setPositiveButton(
                                R.string.got_it,
                                (dialog1, w) -> {
                                    Intent localIntent2 = new Intent(
                                            "com.meizu.safe.security.SHOW_APPSEC");
                                    localIntent2.addCategory("android.intent.category.DEFAULT");
                                    localIntent2
                                            .putExtra("packageName",
                                                    activity.getPackageName());
                                    try {
                                        localIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(localIntent2);
                                        dialog1.dismiss();
                                    } catch (Exception localException) {
                                        localIntent2
                                                .setClassName(
                                                        "com.meizu.safe",
                                                        "com.meizu.safe.permission.PermissionMainActivity");
                                        try {
                                            localIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(localIntent2);
                                            dialog1.dismiss();
                                        } catch (Exception ex) {
                                        }
                                    }
                                }).setCancelable(false).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            } else {
                return false;
            }
        } else if (!UIUtil.checkFloatWindowPermission(activity)) {
            // The standard overlay settings page opens for this package; if nothing can handle it,
            // the failure is swallowed and the dialog stays open.
            new MaterialAlertDialogBuilder(activity,R.style.LibTheme_MD_Dialog)
                    .setTitle(R.string.notice)
                    .setMessage(Utilities.ATLEAST_OREO ? R.string.request_draw_over_app_over_o : R.string.request_draw_over_app)
                    .setNegativeButton(R.string.cancel,
                            (dialog13, w) -> dialog13.dismiss()).setPositiveButton(R.string.got_it,
                            (dialog131, w) -> {
                                try {
                                    Intent intent = new Intent(
                                            "android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    dialog131.dismiss();
                                } catch (Exception e) {
                                }
                            }).setCancelable(false).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * For one brand on API 24 and later, the brand's traffic screen is used; all other cases use
     * the system data usage summary. A failure to start is ignored.
     */
    public static void startDataUsageActivity(Context context) {
        Intent localIntent = new Intent();
        if (Build.BRAND.equals("Xiaomi")) {
            if (Build.VERSION.SDK_INT >= 24) {
                localIntent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.networkassistant.ui.activity.TrafficSortedActivity"));
            } else {
                localIntent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$DataUsageSummaryActivity"));
            }
        } else {
            localIntent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$DataUsageSummaryActivity"));
        }
        try {
            context.startActivity(localIntent);
        } catch (Exception localException) {
            // ignore
        }
    }

    public static boolean isUpdataDefaultLauncherSummarry(LauncherSetting launcherSetting) {
        return launcherSetting.isUpdataDefaultLauncherSummarry;
    }

    public static void setUpdataDefaultLauncherSummarry(LauncherSetting launcherSetting, boolean update) {
        launcherSetting.isUpdataDefaultLauncherSummarry = update;
    }

    public static void resetFolderPBCustomChange(LauncherSetting launcherSetting) {
        launcherSetting.isFolderPBCustomChange = false;
    }

    public static CheckBoxPreference getPrefDesktopHideNotificationBar(final LauncherSetting launcherSetting){
        return launcherSetting.pref_desktop_hide_notification_bar;
    }

    public static CheckBoxPreference getPrefDesktopTransparentStatusBarClone(final LauncherSetting launcherSetting){
        return launcherSetting.pref_desktop_transparent_status_bar_clone;
    }

    public static TwoStatePreference getPrefDesktopShowNotification(final LauncherSetting launcherSetting){
        return launcherSetting.pref_desktop_show_notification;
    }

    public static CheckBoxPreference getPrefDesktopStatusDarkIcon(final LauncherSetting launcherSetting){
        return launcherSetting.pref_desktop_status_dark_icon;
    }

    /**
     * Despite its name, this only recomputes the default-launcher summary and switch state; it
     * starts no chooser.
     */
    public static void makeDefaultLauncher(LauncherSetting launcherSetting) {
        launcherSetting.setDefaultLauncherSummary();
    }

    /**
     * From Lollipop the colour goes through UIUtil. On KitKat the window becomes translucent and
     * the content root is replaced by a SettingContentView that keeps the same id, layout params
     * and children, with any failure there ignored.
     */
    public static void setDialogStatusBarColor(PreferenceScreen preferenceScreen, int color) {
        Window window = preferenceScreen.getDialog().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UIUtil.trySetNotificationBarColor(window, color);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.setBackgroundDrawable(new ColorDrawable(color));
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup rootContent = (ViewGroup) preferenceScreen.getDialog().findViewById(android.R.id.content);
            rootContent.setBackgroundColor(Color.WHITE);
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootContent.getLayoutParams();
                SettingContentView sr = new SettingContentView(preferenceScreen.getContext());
                sr.setLayoutParams(params);
                sr.setId(android.R.id.content);
                // Walking from the last child and inserting each at index 0 keeps the children in
                // their original order inside the new view.
                for (int i = rootContent.getChildCount() - 1; i >= 0; i--) {
                    View child = rootContent.getChildAt(i);
                    rootContent.removeView(child);
                    sr.addView(child, 0);
                }
                ViewGroup parent = (ViewGroup) rootContent.getParent();
                parent.removeView(rootContent);
                parent.addView(sr, 0, params);
                sr.setBackgroundColor(Color.WHITE);
            } catch (Exception e) {
            }
        }
    }

    public static IconListPreference getPrefKeyFolderPreviewBackground(LauncherSetting launcherSetting) {
        return launcherSetting.pref_key_folder_preview_background;
    }

    public static CustomPreference getPrefIconTheme(LauncherSetting launcherSetting) {
        return launcherSetting.pref_icon_theme;
    }

    public static FontListPreference getPrefThemeSelectFont(LauncherSetting launcherSetting) {
        return launcherSetting.pref_theme_select_font;
    }

    /**
     * Value 6 shows a stored app label taken from index 2 of the parsed data. Value 7 shows the
     * shortcut's "shortcut_extra_name", falling back to entry 7 if the name is missing or the URI
     * is invalid. Other values show their entry and are skipped when out of range.
     */
    public static void setGuestureSummary(Context context, int guesture, String key, Preference preference, String[] actionEntries) {
        if (guesture == 6) {
            String[] appInfo = UIUtil.initStringData(SettingData.getNotificationAppsPkg(context, key));
            if (appInfo != null) {
                try {
                    preference.setSummary(appInfo[2]);
                } catch (Exception e) {
                }
            }
        } else if (guesture == 7) {
            String summary = "";
            String intentUri = SettingData.getShortcutIntent(context,preference.getKey());
            try {
                Intent intent = Intent.parseUri(intentUri, 0);
                String labelName = intent.getStringExtra("shortcut_extra_name");
                summary = labelName != null ? labelName : actionEntries[guesture];
            } catch (URISyntaxException e) {
                summary = actionEntries[guesture];
            }
            preference.setSummary(summary);
        } else {
            if (guesture >= actionEntries.length) {
                return;
            }
            preference.setSummary(actionEntries[guesture]);
        }
    }

    /**
     * Each gesture stores its app or shortcut data under its own key plus "_string", and that key
     * is passed in here.
     */
    private void setAllGuestureSummary() {
        String[] actionEntries = getResources().getStringArray(R.array.pref_guesture_action_entries);

        if (pref_guesture_swipe_down != null) {
            int guesture = SettingData.getGuestureSwipeDown(this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_swipe_down_string", pref_guesture_swipe_down, actionEntries);
        }
        if (pref_guesture_swipe_up != null) {
            int guesture = SettingData.getGuestureSwipeUp(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_swipe_up_string", pref_guesture_swipe_up,actionEntries);
        }
        if (pref_guesture_pinch_in != null) {
            int guesture = SettingData.getGuesturePinchIn(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_pinch_in_string", pref_guesture_pinch_in,actionEntries);
        }
        if (pref_guesture_pinch_out != null) {
            int guesture = SettingData.getGuesturePinchOut(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_pinch_out_string", pref_guesture_pinch_out,actionEntries);
        }
        if (pref_guesture_desktop_double_tap != null) {
            int guesture = SettingData.getGuestureDesktopDoubleTap(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_desktop_double_tap_string",pref_guesture_desktop_double_tap,actionEntries);
        }
        if (pref_guesture_two_fingers_up != null) {
            int guesture = SettingData.getGuestureTwoFingersUp(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_two_fingers_up_string",pref_guesture_two_fingers_up,actionEntries);
        }
        if (pref_guesture_two_fingers_down != null) {
            int guesture = SettingData.getGuestureTwoFingersDown(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_two_fingers_down_string",pref_guesture_two_fingers_down,actionEntries);
        }
        if (pref_guesture_two_fingers_rotate_ccw != null) {
            int guesture = SettingData.getGuestureTwoFingersRotateCCW(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_two_fingers_rotate_ccw_string",pref_guesture_two_fingers_rotate_ccw,actionEntries);
        }
        if (pref_guesture_two_fingers_rotate_cw != null) {
            int guesture = SettingData.getGuestureTwoFingersRotateCW(LauncherSetting.this);
            setGuestureSummary(LauncherSetting.this, guesture,"pref_guesture_two_fingers_rotate_cw_string",pref_guesture_two_fingers_rotate_cw,actionEntries);
        }
    }

    /**
     * Resolves the HOME intent. The system resolver's package means no default is set; otherwise
     * the default's label is looked up, and for one brand an empty label falls back to a fixed
     * launcher name. The switch is checked only when that label equals this app's name.
     */
    private void setDefaultLauncherSummary() {
        if(pref_set_default_launcher == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        String summary;
        String defaultLauncher;
        if (resolveInfo.activityInfo.packageName.equals("android")) {
            summary = getString(R.string.more_no_default_selected);
            defaultLauncher = summary;
        } else {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ApplicationInfo applicationInfo = activityInfo.applicationInfo;
            defaultLauncher = getDefaultLauncherTitle(this,
                    applicationInfo.packageName,
                    applicationInfo.className,
                    activityInfo.packageName,
                    activityInfo.name);

            if (TextUtils.isEmpty(defaultLauncher)) {
                if("HONOR".equals(Build.BRAND)){
                    summary = getResources().getString(
                            R.string.current_default_launcher, "Huawei Launcher");
                }else {
                    summary = getString(R.string.more_no_default_selected);
                }
            } else {
                summary = getResources().getString(
                        R.string.current_default_launcher, defaultLauncher);
            }
        }
        pref_set_default_launcher.setSummary(summary);

        if(getResources().getString(R.string.application_name).equals(defaultLauncher)){
            pref_set_default_launcher.setChecked(true);
        }else{
            pref_set_default_launcher.setChecked(false);
        }

        // Clearing the flag limits later refreshes in onResume and the section inits to callers
        // that set it again.
        isUpdataDefaultLauncherSummarry = false;
    }

    /**
     * Each overload prepares the calling activity and starts this screen; the extras it adds are
     * the ones onCreate reads for the deep link and the control center broadcast.
     */
    public static void startLauncherSetting(Launcher launcher,String mode) {
        if(launcher instanceof Activity) {
            AppUtil.prepareOpenSetting(launcher);
            Utilities.prepareOpenSetting(launcher);
        }

        Intent intent = new Intent(launcher, LauncherSetting.class);
        intent.putExtra("extra_goto_key", mode);
        launcher.startActivity(intent);
    }

    public static void startLauncherSetting(Context context) {
        if(context instanceof Activity) {
            AppUtil.prepareOpenSetting(((Activity)context));
            Utilities.prepareOpenSetting((Activity)context);
        }
        Intent intent = new Intent(context, LauncherSetting.class);
        context.startActivity(intent);
    }

    public static void startLauncherSetting(Context context,String mode,Boolean isControlSetting) {
        if(context instanceof Activity) {
            AppUtil.prepareOpenSetting(((Activity)context));
            Utilities.prepareOpenSetting((Activity)context);
        }
        Intent intent = new Intent(context, LauncherSetting.class);
        intent.putExtra("extra_goto_key", mode);
        intent.putExtra("extra_is_control_setting",isControlSetting);
        context.startActivity(intent);
        Launcher.setAppOpenAnimationIn(context);
    }

    public static void markWaitForResume(LauncherSetting launcherSetting) {
        launcherSetting.isWaitForResume = true;
    }

    /**
     * Besides opening the store page, this records that a rating was requested, both in
     * preferences and as a ".rate" marker under the base path. The parent folder is created first
     * so createNewFile can succeed.
     */
    public static void rate(Context context){
        AppUtil.gotoGooglePlay(context,context.getPackageName());
        PrefsManager.getInstance(context).commitBoolean(PrefsManager.getPreferencesName(context), "key_already_rate", true);
        File rateFile = new File(FileUtil.getBasePath() + "/.rate/");
        rateFile.getParentFile().mkdirs();
        if(!rateFile.exists()){
            try {
                rateFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the ios build shows the guide. It is added on top of the control center dialog's decor
     * view, so that screen's dialog must be showing, and it is anchored to the switch's checkbox
     * when one exists. Tapping the guide removes it.
     */
    public static void showControlCenterGuide(LauncherSetting settings) {
        if(Utilities.IS_IOS_LAUNCHER){
            PreferenceScreen preferenceScreen = (PreferenceScreen) settings.findPreference("pref_control_center");
            ViewGroup viewGroup = (ViewGroup) preferenceScreen.getDialog().getWindow().getDecorView();
            CenterSettingGuide centerSettingGuide = (CenterSettingGuide)settings.getLayoutInflater().inflate(R.layout.control_center_setting_guide,null);
            viewGroup.addView(centerSettingGuide);
            if(settings.pref_enable_control_center !=null){
                CheckBox checkBox = settings.pref_enable_control_center.getCheckBox();
                if (checkBox != null) {
                    centerSettingGuide.anchorView = checkBox;
                    centerSettingGuide.invalidate();
                }
            }
            centerSettingGuide.setClickable(true);
            centerSettingGuide.setOnClickListener(v -> viewGroup.removeView(centerSettingGuide));
        }
    }

    /**
     * Unlike the desktop grid version, the pickers are not null-checked; the values go into the
     * profile, PrefsManager and the summary.
     */
    public static void onMaxFolderGridDialogDismiss(final LauncherSetting launcherSetting,
                                                    DialogInterface dialog) {
        final View contentView = ((AlertDialog) dialog).getWindow()
                .getDecorView();
        if (contentView != null) {
            final NumberPicker picker1 = (NumberPicker) contentView.findViewById(R.id.picker1);
            final NumberPicker picker2 = (NumberPicker) contentView.findViewById(R.id.picker2);

            launcherSetting.mProfile.folderNumRows = picker1.getValue();
            launcherSetting.mProfile.folderNumColumns = picker2.getValue();

            int rowInt = picker1.getValue();
            PrefsManager.getInstance(launcherSetting).commitInt(
                    rowInt,
                    PrefsManager.getPreferencesName(launcherSetting),
                    "pref_max_folder_grid_row_size");
            int colInt = picker2.getValue();
            PrefsManager.getInstance(launcherSetting).commitInt(
                    colInt,
                    PrefsManager.getPreferencesName(launcherSetting),
                    "pref_max_folder_grid_column_size");
            launcherSetting.pref_max_folder_grid_size.setSummary(launcherSetting.mProfile.folderNumRows
                    + " x "
                    + launcherSetting.mProfile.folderNumColumns);
        }
        dialog.dismiss();
    }

    public static CustomSwitchPreference getPrefEnableControlCenter(LauncherSetting launcherSetting) {
        return launcherSetting.pref_enable_control_center;
    }

    public static CustomSwitchPreference getPrefLauncherControlCenter(LauncherSetting launcherSetting) {
        return launcherSetting.pref_launcher_control_center;
    }

    public static Runnable getAnimRunnable(LauncherSetting launcherSetting) {
        return launcherSetting.animRunnable;
    }

    public static AnimatorSet getAnimSet(LauncherSetting launcherSetting) {
        return launcherSetting.animSet;
    }

    public static String getTempKey(){
        return tempKey;
    }

    public static boolean isCharge(LauncherSetting launcherSetting) {
        return launcherSetting.isCharge;
    }

    /**
     * Tries a brand-specific permission screen first and falls back to the app details page.
     * Either way, the flag that onResume checks is set, and the dialog is always closed.
     */
    public static void openAppPermissionSettings(Activity activity, DialogInterface dialog) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.setClassName("com.meizu.safe", "com.meizu.safe.newpermission.ui.AdaptLegacyActivity");
            intent.putExtra("packageName", activity.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            isRequestAlertPermission = true;
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
            isRequestAlertPermission = true;
        }
        dialog.dismiss();
    }
}
