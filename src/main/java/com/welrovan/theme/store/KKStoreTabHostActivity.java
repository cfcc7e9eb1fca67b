/*
 * Hosts the theme store as a tab activity with four embedded child activities (themes, wallpapers,
 * live wallpapers and a personal tab), switched through a radio group. Static helpers set up the
 * storage paths, record and read a prime flag in the store_pref_file preferences, send the in-app
 * broadcast that makes a running store re-read that flag, and build the intent that opens the
 * store on a chosen tab. onCreate picks the starting tab from the intent extras. onDestroy
 * releases the caches and the receiver, and uses reflection to clear the references that the
 * LocalActivityManager's records keep to the embedded activities.
 */
package com.welrovan.theme.store;

import app.io.BitmapUtils;
import app.io.FavoriteSync;
import app.listeners.AppUtils;
import app.store.feed.PrimeApplication;
import app.util.CollectionUtils;
import app.util.ActivityUtil;
import prefs.PrefsManager;
import rate.RatePromptHelper;
import wallpaperwall.preview.SettingsCheckedListener;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.model.x.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {
    /**
     * Tag of the tab chosen at startup, taken from the intent or from the saved last tab. Null
     * selects the theme tab, and any unrecognized tag selects the mine tab.
     */
    public String currentTab;
    public TabHost tabHost;
    public RadioGroup radioGroup;
    public Toolbar toolbar;
    /**
     * Listens for the prime-unlock broadcast. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver unlockReceiver;

    /**
     * Static, so it is filled once per process. It stays empty when neither the app's external
     * files directory nor the shared external storage root can be found.
     */
    public static String storageDir;

    /**
     * Prefers getExternalFilesDir, which returns null when external storage is unavailable, and
     * falls back to the shared external storage root. If that is also null, nothing is set. Both
     * branches put the theme folder at storageDir + /.ThemePlay/ with the wallpaper folder under
     * it; for example, /x/files gives /x/files/.ThemePlay/wallpaper/ in the second branch.
     */
    public static void initStorageDirs(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
            if (dir == null) return;
            storageDir = dir.getPath();
            ActivityUtil.themeDir = storageDir + "/.ThemePlay/";
            FavoriteSync.wallpaperDir = ActivityUtil.themeDir + "/wallpaper/";
        } else {
            storageDir = dir.getPath();
            ActivityUtil.themeDir = storageDir + "/.ThemePlay/";
            FavoriteSync.wallpaperDir = ActivityUtil.themeDir + "wallpaper/";
        }
    }

    @SuppressLint("ApplySharedPref")
	public static void setPrimeUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_pref_file", MODE_PRIVATE);
        AppUtils.rewardSkipped = true;
        preferences.edit().putBoolean("prime_user", true).commit();
    }

    /**
     * Reads the stored flag, which is false when it was never set. As a side effect it copies the
     * flag into AppUtils.rewardSkipped, so calling it also refreshes the static value other code
     * reads.
     */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("store_pref_file", MODE_PRIVATE);
        AppUtils.rewardSkipped = preferences.getBoolean("prime_user", false);
        return AppUtils.rewardSkipped;
    }


    /**
     * The action is built from the package name and the intent is bound to this package, so only
     * receivers inside this app get it. A store that is open re-reads the flag when the broadcast
     * arrives.
     */
    public static void sendPrimeUnlockBroadcast(Context hostActivity) {
        Intent intent = new Intent();
        intent.setAction(hostActivity.getPackageName() + ".PRIME_THEME_UNLOCK_ACTION");
        intent.setPackage(hostActivity.getPackageName());
        hostActivity.sendBroadcast(intent);
    }

    /**
     * Adds the tab tag only when it is non-null and the child value only when it is positive.
     * EXTRA_TAB_LAST is always false, so this path never restores the last saved tab. onCreate
     * forwards a child value of 3 to the mine tab.
     */
    public static void launchTab(String tab, Context context,
                                 boolean showDialog, int currentTheme) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key", showDialog);
        if (tab != null) {
            intent.putExtra("EXTRA_TAB_STRING", tab);
        }
        if (currentTheme > 0) {
            intent.putExtra("EXTRA_TAB_CHILD_STRING", currentTheme);
        }
        intent.putExtra("EXTRA_TAB_LAST", false);
        // Starting an activity from a non-activity context throws unless FLAG_ACTIVITY_NEW_TASK is
        // set. The call is therefore retried once with that flag, and a second failure propagates
        // to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Display metrics are initialized before super.onCreate and before any layout is inflated.
        AppUtils.initDisplayMetrics(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_activity);
        // storageDir is static, so the lookup runs only on the first store launch in a process. If
        // it is still empty after the lookup, a toast warns the user.
        if (TextUtils.isEmpty(storageDir)) {
            initStorageDirs(this);
        }
        if (TextUtils.isEmpty(storageDir)) {
        	ActivityUtil.showToast(this, R.string.sd_card_check_msg).show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setStatusBarColor exists only from Lollipop on. It takes effect only after translucent
        // status is cleared and system bar backgrounds are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_store_bg));
        }

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        CollectionUtils.initActivity(this);

        if (getIntent() != null) {
            getIntent().getBooleanExtra("show_dialog_key", false);
        }

        unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Prime was bought: the stored flag is read back into AppUtils.rewardSkipped, which
                // the store's lists check for their prime badges.
                isPrimeUser(context);
            }
        };
        // Registration failures are swallowed. On API 26 and up, the flags overload registers the
        // receiver as not exported, so it only receives broadcasts from this app.
        try {
            if (Build.VERSION.SDK_INT >= 26) this.registerReceiver(unlockReceiver, new IntentFilter(getPackageName() +
                    ".PRIME_THEME_UNLOCK_ACTION"), Context.RECEIVER_NOT_EXPORTED);
            else this.registerReceiver(unlockReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"));
        } catch (Exception ignored) {
        }
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_enter_theme_store");
        toolbar = findViewById(R.id.toolbar);
        // Tabs are added in a fixed order: THEME, WALLPAPER, LIVE_WALLPAPER, MINE. These tags must
        // match the strings compared when the starting tab is chosen below.
        tabHost = getTabHost();
        tabHost.getTabWidget().setStripEnabled(false);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("THEME").setIndicator("THEME");
        Intent theme = new Intent(this, ThemeTabActivity.class);
        tabSpec.setContent(theme);
        tabHost.addTab(tabSpec);

        TabHost.TabSpec wallpaperTabSpec = tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER");
        wallpaperTabSpec.setContent(new Intent(this, WallpaperTabActivity.class));
        tabHost.addTab(wallpaperTabSpec);

        TabHost.TabSpec wallpaperLiveTabSpec = tabHost.newTabSpec("LIVE_WALLPAPER").setIndicator("LIVE_WALLPAPER");
        wallpaperLiveTabSpec.setContent(new Intent(this, LiveWallpaperActivity.class));
        tabHost.addTab(wallpaperLiveTabSpec);

        // Read with a default of 0. Only the value 3 is passed on to the mine tab; any other value
        // is dropped.
        int currentTheme = getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
        Intent feedback = new Intent(this, MineTabActivity.class);
        if (currentTheme == 3) {
            feedback.putExtra("EXTRA_CURRENT_THEME", 3);
        }
        TabHost.TabSpec feedbackTabSpec = tabHost.newTabSpec("MINE").setIndicator("MINE");
        feedbackTabSpec.setContent(feedback);
        tabHost.addTab(feedbackTabSpec);

        radioGroup = findViewById(R.id.radio_group);
        // The listener is attached before the starting radio button is checked below, so that
        // initial check also reaches it.
        radioGroup.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));

        Resources res = getResources();
        // Each icon gets a fixed width of 30 dp in pixels, and its height follows the drawable's
        // minimum aspect ratio. For example, with sizeIcon 90 and a 48x60 drawable, the height is
        // 60*90/48 = 112 after integer division.
        int sizeIcon = BitmapUtils.dpToPx(this, 30);
        int pading = BitmapUtils.dpToPx(this, 0);
        Drawable tab = res.getDrawable(R.drawable.theme_theme_tab_selector_new);
        tab.setBounds(0, 0, sizeIcon, tab.getMinimumHeight() * sizeIcon / tab.getMinimumWidth());
        RadioButton home = findViewById(R.id.theme_tab);
        home.setCompoundDrawablePadding(pading);
        home.setCompoundDrawables(null, tab, null, null);

        Drawable wallpaperTabIcon = res.getDrawable(R.drawable.theme_wallpaper_tab_selector_new);
        wallpaperTabIcon.setBounds(0, 0, sizeIcon, wallpaperTabIcon.getMinimumHeight() * sizeIcon / wallpaperTabIcon.getMinimumWidth());
        RadioButton wallpaper = findViewById(R.id.wallpaper_tab);
        wallpaper.setCompoundDrawablePadding(pading);
        wallpaper.setCompoundDrawables(null, wallpaperTabIcon, null, null);

        Drawable feedbackTabIcon = res.getDrawable(R.drawable.theme_live_tab_selector);
        feedbackTabIcon.setBounds(0, 0, sizeIcon, feedbackTabIcon.getMinimumHeight() * sizeIcon / feedbackTabIcon.getMinimumWidth());
        RadioButton live = findViewById(R.id.live_wallpaper_tab);
        live.setCompoundDrawablePadding(pading);
        live.setCompoundDrawables(null, feedbackTabIcon, null, null);

        Drawable mineTabIcon = res.getDrawable(R.drawable.theme_mine_tab_selector_new);
        mineTabIcon.setBounds(0, 0, sizeIcon, mineTabIcon.getMinimumHeight() * sizeIcon / mineTabIcon.getMinimumWidth());
        RadioButton mine = findViewById(R.id.mine_tab);
        mine.setCompoundDrawablePadding(pading);
        mine.setCompoundDrawables(null, mineTabIcon, null, null);

        // The starting tab comes from EXTRA_TAB_STRING. When EXTRA_TAB_LAST is true, the tag saved
        // under pref_last_display_tab is used instead, defaulting to THEME.
        currentTab = getIntent() != null ? getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_TAB_LAST", false)) {
            currentTab = PrefsManager.getInstance(this).getString2("store_pref_file", "pref_last_display_tab", "THEME");
        }
        // The toolbar title defaults to the theme title and changes only for the wallpaper tab.
        // The live wallpaper and mine branches return before the title is set. Any non-null tag
        // that is not recognized falls into the mine branch.
        int resid = R.string.play_theme_tab_title;
        if (currentTab != null) {
            if (TextUtils.equals(currentTab, "WALLPAPER")) {
                radioGroup.check(R.id.wallpaper_tab);
                resid = R.string.play_wallpaper_tab_title;
            } else if (TextUtils.equals(currentTab, "THEME")) {
                radioGroup.check(R.id.theme_tab);
            } else if (TextUtils.equals(currentTab, "LIVE_WALLPAPER")) {
                radioGroup.check(R.id.live_wallpaper_tab);
                return;
            } else {
                radioGroup.check(R.id.mine_tab);
                return;
            }
        } else {
            radioGroup.check(R.id.theme_tab);
        }
        toolbar.setTitle(resid);
    }

    @Override
    public final void onDestroy() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        // Counts store exits: the count is read from the default shared preferences with 1 as the
        // fallback, then written back incremented through PrefsManager under the same key. With no
        // stored value, the first exit writes 2.
        int backtime = preference.getInt("pref_theme_store_back_time", 1);
        PrefsManager.getInstance(this).commitInt(1 + backtime, PrefsManager.getDefaultPrefsName(this), "pref_theme_store_back_time");
        // The static wallpaper list is emptied and trimmed so its backing storage is released.
        // Glide's in-memory image cache is also cleared.
        FavoriteSync.cachedWallpapers.clear();
        FavoriteSync.cachedWallpapers.trimToSize();
        Glide.get(this).clearMemory();
        // Unregistering a receiver that never registered throws IllegalArgumentException, so
        // errors are ignored here.
        try {
            unregisterReceiver(unlockReceiver);
        } catch (Exception ignored) {
        }
        // Clear the LocalActivityManager's references to hosted activities and windows
        LocalActivityManager manager = null;
        List activityLists = null;
        // The manager's private list of hosted activity records is copied before super.onDestroy
        // destroys the hosted activities, so the records can still be reached afterwards. Reading
        // this private framework field can fail on some platform versions; in that case
        // activityLists stays null.
        manager = getLocalActivityManager();
        if (manager != null) {
            Class localActivityManagerClass = manager.getClass();
            try {
                Field mActivityArrayField = localActivityManagerClass.getDeclaredField("mActivityArray");
                if (mActivityArrayField != null) {
                    mActivityArrayField.setAccessible(true);
                    List activityArrayList = (List) mActivityArrayField.get(manager);
                    activityLists = new ArrayList(activityArrayList);
                }
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
        ActivityUtil.releaseActivity(this);
        // After the group is destroyed, the activity and window fields of the resumed record and
        // of every copied record are set to null, and mResumed is cleared. The records then no
        // longer hold the destroyed activities or their windows.
        manager = getLocalActivityManager();
        if (manager != null) {
            Class localActivityManagerClass = manager.getClass();
            try {
                Field mResumedField = localActivityManagerClass.getDeclaredField("mResumed");
                if (mResumedField != null) {
                    mResumedField.setAccessible(true);
                    Class localActivityRecordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                    Object r = mResumedField.get(manager);
                    Field activityField = localActivityRecordClass.getDeclaredField("activity");
                    if (activityField != null) {
                        activityField.setAccessible(true);
                        activityField.set(r, null);
                    }
                    Field windowField = localActivityRecordClass.getDeclaredField("window");
                    if (windowField != null) {
                        windowField.setAccessible(true);
                        windowField.set(r, null);
                    }
                    mResumedField.set(manager, null);
                }
                if (activityLists != null && activityLists.size() > 0) {
                    Iterator iterator = activityLists.iterator();
                    while (iterator.hasNext()) {
                        Object r = iterator.next();
                        Class localActivityRecordClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Field activityField = localActivityRecordClass.getDeclaredField("activity");
                        if (activityField != null) {
                            activityField.setAccessible(true);
                            activityField.set(r, null);
                        }
                        Field windowField = localActivityRecordClass.getDeclaredField("window");
                        if (windowField != null) {
                            windowField.setAccessible(true);
                            windowField.set(r, null);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Analytics session tracking and Glide requests are paused here and resumed in onResume,
        // so the calls stay paired.
        MobclickAgent.onPause(this);
        Glide.with(this).pauseRequests();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Application app = getApplication();
        if (app instanceof PrimeApplication) {
            RatePromptHelper.resetRatePrompt(this);
        }
        Glide.with(this).resumeRequests();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
