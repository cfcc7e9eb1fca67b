/*
 * Shows the app library screen: a two-column RecyclerView of folder views, a search bar, an
 * overflow spinner, and a searchable full app list (AppListContainerView) that takes the library's
 * place when shown. Loading runs in two phases. initUIOnThread snapshots the model's library
 * folders and shortcuts and passes them to TaskExecutor; rebuildFolders turns them into an ordered
 * list in mTempFolderInfos; applyFolders moves that list into mFolderInfos, creates or reuses
 * Folder views in mFolderMap and updates the adapter. The inRefreshing flag is set in
 * initUIOnThread and cleared only in applyFolders, so at most one rebuild is pending at a time.
 * Downward swipes at the top of the list are intercepted and passed to FlingGesture, which can
 * open search.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickDispatcher;
import app.listeners.TaskExecutor;

import com.welrovan.select.activities.SelectAppsActivity;
import com.model.x.launcher.R;
import com.jallevia.launcher.allapps.AppListContainerView;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.gesture.FlingGesture;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.library.LibraryController;
import com.jallevia.launcher.mode.LoaderTask;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Its interfaces are served by OnFling (fling codes), onDropDownItemClick (spinner menu),
 * getContent (always null) and setInsets (bottom padding only).
 */
public final class OSAppLibraryLayout extends FrameLayout implements FlingGesture.FlingListener, SimpleSpinner.OnDropDownListener,
        LibraryController.LibraryLayoutImpl, Insettable {

    final RecyclerView recyclerView;
    final SimpleSpinner libraryMore;
    final View searchBar;
    final TextView searchBarSummary;
    final View searchBarBg;
    private final AppListContainerView mAppListContainerView;
    private final View mAppLibrary;
    final View libraryLayout;
    /**
     * Created on the first applyFolders call. Later calls change mFolderMap and mFolderInfos in
     * place and only call notifyDataSetChanged, without giving the adapter new collections.
     */
    OSAppLibraryFolderListAdapter adapter;
    final View searchDivider;
    private final FlingGesture mFlingGesture;
    final BroadcastReceiver receiver;
    /**
     * Set by every rebuildFolders call and cleared by showSearch(true), so the full app list is
     * reloaded at most once after each library change.
     */
    private boolean needRefreshAppList;

    private final Launcher mLauncher;

    boolean isDark = false;
    /**
     * Folder view for each FolderInfo, keyed by FolderInfo equality. Entries survive rebuilds, so
     * a folder whose info is still present keeps its existing view.
     */
    private final HashMap<FolderInfo, Folder> mFolderMap = new HashMap<>();
    /**
     * The order the adapter shows. It is replaced only by applyFolders.
     */
    private final ArrayList<FolderInfo> mFolderInfos = new ArrayList<>();
    /**
     * Staging list written by rebuildFolders and emptied by applyFolders after it has been copied
     * into mFolderInfos.
     */
    private final ArrayList<FolderInfo> mTempFolderInfos = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs this view; runOnHandler posts work there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Paging touch slop in pixels, used as the threshold for both axes in onInterceptTouchEvent.
     */
    private final int mTouchSlop;
    /**
     * Position at the previous intercepted event. onInterceptTouchEvent measures movement from
     * this value, not from the current event.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    private float mInitialMotionY;
    private float mInitialMotionX;

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(launcher));
        // Read only here. The colours chosen below follow the night-mode setting at construction
        // time.
        isDark = SettingData.getNightModeEnable(launcher);

        LayoutInflater inflater = (LayoutInflater) launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_os_app_library, this);
        libraryLayout = findViewById(R.id.library_layout);
        // The empty listener makes the layout clickable, so taps on empty areas are consumed here
        // and do not reach views behind it.
        libraryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.app_library_recyclerview);
        // Two columns. The item decoration below relies on this through position % 2.
        recyclerView.setLayoutManager(new GridLayoutManager(launcher, 2));
        libraryMore = (SimpleSpinner) findViewById(R.id.app_library_more);
        searchBar = findViewById(R.id.app_library_search);
        searchBarBg = findViewById(R.id.app_library_search_bg);
        searchBarBg.setOnClickListener(new Launcher$44(this, 3));
        searchBarSummary = (TextView) findViewById(R.id.app_library_search_summary);
        BezierRoundCornerDrawable drawable = new BezierRoundCornerDrawable();
        drawable.setRadius(getResources().getDimension(R.dimen.search_bar_round_corner));
        Drawable searchIcon = getResources().getDrawable(R.drawable.library_search_logo);
        ImageView toogleView = (ImageView) findViewById(R.id.app_library_toggle);
        // The toggle appears only in this launcher variant and only if the inflated layout
        // contains it.
        if (Utilities.IS_IOS_REAL_LAUNCHER && toogleView != null) {
            toogleView.setVisibility(View.VISIBLE);
            toogleView.setOnClickListener(new ClickDispatcher(this, 3));
        }
        // In dark mode the spinner and the toggle are also tinted. Light mode leaves them untinted
        // but gives the search icon the same filter.
        if (isDark) {
            drawable.setColor(getResources().getColor(R.color.app_library_bg_color_dark));
            searchBarSummary.setTextColor(0xaaffffff);
            searchIcon.setColorFilter(0xb3ffffff, PorterDuff.Mode.SRC_IN);
            libraryMore.setColorFilter(0xaaffffff, PorterDuff.Mode.SRC_IN);
            if (toogleView != null) {
                toogleView.setColorFilter(0xaaffffff, PorterDuff.Mode.SRC_IN);
            }
        } else {
            drawable.setColor(getResources().getColor(R.color.app_library_bg_color));
            searchBarSummary.setTextColor(0xffffffff);
            searchIcon.setColorFilter(0xb3ffffff, PorterDuff.Mode.SRC_IN);
        }
        searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        searchBarBg.setBackgroundDrawable(drawable);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % 2;

                // The gap is 7.8% of the list width. Before the first measure the width is 0, so
                // every offset is 0.
                int space = (int) (recyclerView.getMeasuredWidth() * 0.078f);

                // The gap is split so the two columns get equal widths. With width 1000 the gap is
                // 78: column 0 gets left 0 and right 39, column 1 gets left 39 and right 0,
                // leaving 39 px between them.
                outRect.left = column * space / 2;
                outRect.right = space - (column + 1) * space / 2;

                int value = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
                if (value > 0) {
                    // Top offset is the gap minus 20dp. With a gap of 78 and 20dp = 60 px it is
                    // 18. It is negative when the gap is under 20dp.
                    outRect.top = space - value;
                }
            }
        });

        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);
        searchDivider = findViewById(R.id.search_divider);
        searchDivider.setAlpha(0);
        // Scroll distance at which the divider under the search bar becomes fully opaque.
        final float maxGap = Utilities.pxFromDp(20, getResources().getDisplayMetrics());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int scrollY = 0;
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {

                    // Get the position of the first visible item
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Get the view of the first visible item
                    View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);

                    // If the first visible view is not laid out, scrollY stays 0 and the divider
                    // is hidden.
                    if (firstVisibleItem != null) {
                        // Calculate the height of the first visible item
                        int itemHeight = firstVisibleItem.getHeight();
                        // Estimate the scrolled distance from the items above
                        scrollY = firstVisibleItemPosition * itemHeight;
                        // Subtract the top offset of the first visible item
                        int firstVisibleItemTop = firstVisibleItem.getTop();
                        scrollY -= firstVisibleItemTop;
                    }
                }

                // scrollY is divided by a float, so the fade is fractional. With maxGap 60, item
                // height 200, first position 0 and top -30, scrollY is 30 and alpha is 0.5; from
                // 60 on, alpha is 1.
                float alpha = Math.min(1, (scrollY / maxGap));
                alpha = Math.max(0, alpha);

                searchDivider.setAlpha(alpha);
            }
        });

        mAppListContainerView = findViewById(R.id.app_list_container_view);
        // Back-reference the container can use to reach this layout.
        mAppListContainerView.setOsAppLibraryLayout(this);
        mAppLibrary = findViewById(R.id.app_library);

        // Item 201 is always offered, 202 only in the OS14 variant. onDropDownItemClick treats any
        // id other than 201 as the settings item.
        if (libraryMore != null) {
            ArrayList<SimpleDropDownAdapter.DropDownItem> dropDownItems = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
            dropDownItems.add(new SimpleDropDownAdapter.DropDownItem(201, getResources().getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
            if (Utilities.IS_OS14_LAUNCHER) {
                dropDownItems.add(new SimpleDropDownAdapter.DropDownItem(202, getResources().getString(R.string.action_settings), R.drawable.menu_drawersetting));
            }
            libraryMore.setSpinnerAdapter(new SimpleDropDownAdapter(launcher, dropDownItems));
            libraryMore.setOnDropDownListener(this);
        }
        // Starts the first load. The comparator and inRefreshing fields are declared further down,
        // but instance initializers run before this constructor body, so both are already set.
        initUIOnThread();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "action_refresh_library")) {
                    // Any "action_refresh_library" broadcast reaching this instance starts a
                    // rebuild, unless one is already pending.
                    reloadAppLibrary(OSAppLibraryLayout.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_library");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps are not delivered to it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Opens the same settings screen as the spinner's non-create item.
     */
    public static void openLibrarySettings(OSAppLibraryLayout layout) {
        Intent intent = new Intent(layout.mLauncher, LibrarySettingActivity.class);
        layout.mLauncher.startActivity(intent);
    }

    /**
     * Builds the ordered folder list in mTempFolderInfos from snapshots and does not touch views.
     * Final order: suggestions, recently installed (if any), non-empty model folders sorted by
     * name, then the saved "other" folder. It reorders appLibraryShortcuts in place, and every
     * shortcut must carry an intent with a component, because package names are read from it
     * without null checks.
     */
    public static void rebuildFolders(OSAppLibraryLayout layout, HashMap<Long, FolderInfo> allFolder, ArrayList<ShortcutInfo> appLibraryShortcuts) {
        long time = System.currentTimeMillis();
        // Flagged before building, so the next showSearch(true) reloads the full app list.
        layout.needRefreshAppList = true;
        ArrayList<FolderInfo> folderInfos = layout.mTempFolderInfos;
        folderInfos.clear();
        Collection<FolderInfo> folderInfosValue = allFolder.values();
        for (FolderInfo folderInfo : folderInfosValue) {
            // Empty folders are left out.
            if (folderInfo.contents.size() > 0) {
                folderInfos.add(folderInfo);
            }
        }
        Collections.sort(folderInfos, LauncherModel.getAppNameComparator());
        // Saved id of the catch-all folder. The default -1 matches no folder unless one has id -1.
        long otherFolderId = PreferenceManager.getDefaultSharedPreferences(layout.getContext()).getLong("pref_applibrary_other_folder_id", -1);
        int otherFolderIndex = -1;
        for (int i = 0; i < folderInfos.size(); i++) {
            if (otherFolderId == folderInfos.get(i).id) {
                otherFolderIndex = i;
                break;
            }
        }
        // The matched folder is moved to the end. For example [A, Other, Z] becomes [A, Z, Other
        // Apps]; any other title is kept as it is.
        if (otherFolderIndex >= 0) {
            FolderInfo other = folderInfos.remove(otherFolderIndex);
            if (TextUtils.equals(other.title, "Other")) {
                other.title = "Other Apps";
            }
            folderInfos.add(other);
        }

        //Add Recently install folder
        FolderInfo recentlyInstallFolder = new FolderInfo();
        ArrayList<ShortcutInfo> recentlyInstallApps = recentlyInstallFolder.contents;
        recentlyInstallFolder.title = layout.getResources().getString(R.string.library_new_install_folder);
        // The id -111 makes getFolder mark this folder read-only.
        recentlyInstallFolder.id = -111L;
        Launcher launcher = layout.mLauncher;
        DrawerSortByFavoriteManager drawerSortByFavoriteManager = DrawerSortByFavoriteManager.getInstance(launcher);
        ArrayList<String> clickOften = drawerSortByFavoriteManager.getRecentsFavoriteList(-1);
        // Frequent entries are joined with ';' and matched by substring, so a package is skipped
        // whenever its name occurs anywhere in the joined text.
        StringBuilder clickOftenBuilder = new StringBuilder();
        for (int i = 0; i < clickOften.size(); i++) {
            clickOftenBuilder.append(clickOften.get(i)).append(";");
        }
        // If the launcher's own package info cannot be read, the time stays 0, so the threshold
        // below is 0 and any app with a positive install time qualifies.
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        // Apps installed after the launcher, or within the last six hours, count as new
        long nativeFirstInstallTime = Math.min(firstInstallTime, System.currentTimeMillis() - 21600000L);
        String clickOftenString = new String(clickOftenBuilder);
        // Newest install first, so the loop below takes the most recent apps.
        Collections.sort(appLibraryShortcuts, layout.comparator);
        for (int i = 0; i < appLibraryShortcuts.size(); i++) {
            // At most 8 recently installed apps. Frequently used apps are skipped and do not count
            // toward the 8.
            if (recentlyInstallApps.size() >= 8) {
                break;
            }
            ShortcutInfo info = appLibraryShortcuts.get(i);
            if (!clickOftenString.contains(info.intent.getComponent().getPackageName())
                    && info.firstInstallTime > nativeFirstInstallTime) {
                // Each app is added as a new ShortcutInfo built from the library shortcut.
                recentlyInstallFolder.add(new ShortcutInfo(launcher, info));
            }
        }

        // An empty recently installed folder is left out entirely; the suggestion folder is always
        // added.
        if (recentlyInstallFolder.contents.size() != 0) {
            folderInfos.add(0, recentlyInstallFolder);
        }

        //Add Suggestion folder
        ArrayList<ShortcutInfo> suggestFolderApps = new ArrayList<>();
        // Entries are flattened component strings. Unparseable ones are skipped below.
        ArrayList<String> componentStrs = DrawerSortByFavoriteManager.getInstance(layout.getContext()).getRecentsFavoriteList(16);
        IconCache iconCache = LauncherAppState.getInstance(layout.getContext()).getIconCache();
        FolderInfo suggestFolder = new FolderInfo();
        suggestFolder.title = layout.getResources().getString(R.string.library_suggest_folder);
        suggestFolder.id = -111L;
        if (componentStrs.size() > 0) {
            LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(layout.getContext());
            for (int i = 0; i < componentStrs.size(); i++) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName component = ComponentName.unflattenFromString(componentStrs.get(i));
                if (component == null) {
                    continue;
                }
                boolean s = false;
                // Skips components already suggested. An entry whose intent or component is
                // missing counts as no match.
                for (ShortcutInfo info : suggestFolderApps) {
                    try {
                        if (info.intent.getComponent().equals(component)) {
                            s = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
                if (s) {
                    continue;
                }
                ShortcutInfo info = new ShortcutInfo();
                intent.setComponent(component);
                LauncherActivityInfoCompat launcherActivityInfoCompat = launcherAppsCompat
                        .resolveActivity(intent, UserHandleCompat.myUserHandle());
                // Title and icon are filled from IconCache before the launch intent is attached.
                iconCache.getTitleAndIcon(info, component, launcherActivityInfoCompat, UserHandleCompat.myUserHandle(), false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                info.intent = intent;
                // A favorite is kept only if its package matches some library shortcut and fewer
                // than 8 are held. Once 8 are kept, the remaining favorites are still resolved but
                // dropped.
                if (suggestFolderApps.size() < 8) {
                    for (ShortcutInfo info1 : appLibraryShortcuts) {
                        if (info1.intent.getComponent().getPackageName().equals(info.intent.getComponent().getPackageName())) {
                            suggestFolderApps.add(info);
                            break;
                        }
                    }
                }
            }
        }

        // With fewer than 8 favorites, fixed entries are appended in order until 8 is reached:
        // launcher settings, themes, gallery, calendar, camera, email, music, then the
        // AppUtil.getGPIntent() app.
        if (suggestFolderApps.size() < 8) {
            ShortcutInfo settingInfo = new ShortcutInfo();
            settingInfo.isUriShortcut = true;
            settingInfo.title = layout.getContext().getResources().getString(R.string.launcher_setting);
            settingInfo.intent = AppUtil.getIntent("com.model.x.launcher", "launcher_setting");

            // Uses the bitmap cached by LoaderTask if present; otherwise renders one from the
            // drawable.
            Bitmap settingIcon = LoaderTask.sSettingBitmap;
            if (settingIcon == null) {
                Drawable drawable = layout.getContext().getResources().getDrawable(R.drawable.ios_theme_launcher_setting);
                settingIcon = Utilities.createIconBitmap(layout.getContext(), drawable);
            }
            settingInfo.mIcon = settingIcon;
            if (suggestFolderApps.size() < 8) {
                suggestFolderApps.add(settingInfo);
            }

            ShortcutInfo themesInfo = new ShortcutInfo();
            themesInfo.isUriShortcut = true;
            themesInfo.title = layout.getContext().getResources().getString(R.string.theme);
            themesInfo.intent = AppUtil.getIntent("com.model.x.launcher", "theme");

            Bitmap themesIcon = LoaderTask.sThemeBitmap;
            if (themesIcon == null) {
                Drawable drawable = layout.getContext().getResources().getDrawable(R.drawable.ios_theme_themes);
                themesIcon = Utilities.createIconBitmap(layout.getContext(), drawable);
            }
            themesInfo.mIcon = themesIcon;
            if (suggestFolderApps.size() < 8) {
                suggestFolderApps.add(themesInfo);
            }

            PackageManager pm = layout.getContext().getPackageManager();
            // Each AppUtil lookup may return null when no handler exists, and then that entry is
            // skipped.
            Intent intent = AppUtil.getGalleryIntent(pm);
            if (intent != null) {
                layout.addCommonSuggest(suggestFolderApps, iconCache, intent);
            }
            intent = AppUtil.getCalenderIntent(pm);
            if (intent != null) {
                layout.addCommonSuggest(suggestFolderApps, iconCache, intent);
            }
            intent = AppUtil.getCameraIntent(pm);
            if (intent != null) {
                layout.addCommonSuggest(suggestFolderApps, iconCache, intent);
            }
            intent = AppUtil.getEmailIntent(pm);
            if (intent != null) {
                layout.addCommonSuggest(suggestFolderApps, iconCache, intent);
            }
            // Music has no AppUtil helper, so a MAIN intent with the APP_MUSIC category is built
            // here; addCommonSuggest drops it if nothing resolves.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("android.intent.category.APP_MUSIC");
            layout.addCommonSuggest(suggestFolderApps, iconCache, intent);
            layout.addCommonSuggest(suggestFolderApps, iconCache, AppUtil.getGPIntent());
        }

        suggestFolder.contents.clear();
        for (int i = 0; i < suggestFolderApps.size(); i++) {
            suggestFolder.add(suggestFolderApps.get(i));
        }

        // Inserted at index 0 after the recently installed folder, so suggestions come first.
        folderInfos.add(0, suggestFolder);

        long endTime = System.currentTimeMillis();
    }

    /**
     * Newest first: install times 300 and 100 give -1 for the 300 item; equal times give 0.
     */
    private final Comparator<ShortcutInfo> comparator = new Comparator<ShortcutInfo>() {
        @Override
        public int compare(ShortcutInfo o1, ShortcutInfo o2) {
            if (o1.firstInstallTime > o2.firstInstallTime) {
                return -1;
            } else if (o1.firstInstallTime < o2.firstInstallTime) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Despite its name, this runs on the caller's thread and only schedules the rebuild. Calls
     * made while a rebuild is pending are dropped, not queued.
     */
    private void initUIOnThread() {
        if (!inRefreshing) {
            inRefreshing = true;

            HashMap<Long, FolderInfo> allFolders;
            // Cloned under the model's lock so the background task works on a snapshot.
            // HashMap.clone is shallow, so the FolderInfo objects are still shared.
            synchronized (LauncherModel.sAppLibraryFolders) {
                allFolders = (HashMap<Long, FolderInfo>) LauncherModel.sAppLibraryFolders.clone();
            }
            ArrayList<ShortcutInfo> appLibraryShortcuts = LauncherModel.getAppLibraryShortcuts(mLauncher);
            TaskExecutor.execute(new LauncherModel$1$1(this, allFolders, appLibraryShortcuts));
        }
    }

    private boolean inRefreshing = false;

    /**
     * Must run after rebuildFolders has filled mTempFolderInfos; calling it earlier installs an
     * empty list. It mutates the collections the adapter reads, so it belongs on the view's
     * thread, for example through runOnHandler.
     */
    public static void applyFolders(OSAppLibraryLayout layout) {
        long time = System.currentTimeMillis();

        layout.mFolderInfos.clear();
        layout.mFolderInfos.addAll(layout.mTempFolderInfos);
        layout.mTempFolderInfos.clear();

        ArrayList<FolderInfo> removedFolderInfos = new ArrayList<>();
        // Stale keys are collected first and removed afterwards, because removing from keySet
        // while iterating over it throws ConcurrentModificationException.
        for (FolderInfo key : layout.mFolderMap.keySet()) {
            boolean remove = true;
            for (FolderInfo f : layout.mFolderInfos) {
                if (key.equals(f)) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                removedFolderInfos.add(key);
            }
        }

        for (FolderInfo folder : removedFolderInfos) {
            // Removing from the key set also removes the cached Folder view for that key.
            layout.mFolderMap.keySet().remove(folder);
        }

        for (int i = 0; i < layout.mFolderInfos.size(); i++) {
            // Existing views are reused for equal FolderInfo keys; only new folders are inflated
            // through getFolder.
            Folder newFolder = layout.mFolderMap.get(layout.mFolderInfos.get(i));
            if (newFolder == null) {
                newFolder = getFolder(layout, layout.mFolderInfos.get(i));
            }

            // getFolder returns null only for a null FolderInfo, so such entries get no view.
            if (newFolder != null) {
                layout.mFolderMap.put(layout.mFolderInfos.get(i), newFolder);
            }
        }

        RecyclerView.Adapter adapter = layout.adapter;
        // The first call creates and attaches the adapter. Later calls only notify it, since it
        // already holds these collections.
        if (adapter == null) {
            layout.adapter = new OSAppLibraryFolderListAdapter(layout.mFolderMap, layout.mFolderInfos);
            layout.recyclerView.setAdapter(layout.adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Clearing the flag allows the next initUIOnThread. If applyFolders never runs, every
        // later refresh is ignored.
        layout.inRefreshing = false;

        long endTime = System.currentTimeMillis();
    }

    /**
     * Inflates a folder view for the library and binds it to folderInfo. Returns null for a null
     * info.
     */
    private static Folder getFolder(OSAppLibraryLayout layout, FolderInfo folderInfo) {
        if (folderInfo == null) {
            return null;
        }

        Launcher launcher = layout.mLauncher;

        Folder folder = Folder.fromXml(LayoutInflater.from(launcher));
        folder.isOSAppLibraryFolder = true;
        // Generated folders (new installs, suggestions) are read-only
        if (folderInfo.id == -111L) {
            folder.isOnlyRead = true;
        }
        // The drag controller is set before bind so the folder has it when its contents are bound.
        folder.mDragController = launcher.getDragController();
        folder.bind(folderInfo);
        return folder;
    }

    /**
     * Static entry point the broadcast receivers use to start a rebuild.
     */
    public static void reloadAppLibrary(OSAppLibraryLayout layout) {
        layout.initUIOnThread();
    }

    /**
     * Posts the runnable to mHandler, so it runs on the thread that constructed this view.
     */
    public static void runOnHandler(OSAppLibraryLayout layout, Runnable runnable) {
        layout.mHandler.post(runnable);
    }

    @Override
    public void setInsets(Rect insets) {

        // Only the bottom inset is applied; the top, left and right insets are ignored.
        setPadding(0, 0, 0, insets.bottom);
    }

    @Override
    public void OnFling(int gesture) {
        // Fling code 4 opens search only while search is hidden; other codes are ignored.
        if (gesture == 4) {
            if (mAppListContainerView.getVisibility() != VISIBLE) {
                showSearch(true);
            }
        }

    }

    @Override
    public View getContent() {
        // This layout exposes no separate content view.
        return null;
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem dropDownItem) {
        // The packages of hidden apps are joined with ';' and passed as the filter for the app
        // picker.
        if (dropDownItem.id == 201) { // create folder
            ArrayList<App> hideApps = SettingData.getHideApps(mLauncher);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hideApps.size(); i++) {
                builder.append(hideApps.get(i).getPackageName()).append(";");
            }
            SelectAppsActivity.startWithFilter(mLauncher, mLauncher.getString(R.string.select_drawer_folder_apps_title), null, builder.toString(), 72, false);


        } else {
            Intent intent = new Intent(mLauncher, LibrarySettingActivity.class);
            mLauncher.startActivity(intent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean intercept = false;
        boolean topOfUI = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the down point to the previous event's position,
                // because mLastMotionX/Y are updated only at the end of this method.
                final float moveY = mLastMotionY - mInitialMotionY;
                final float moveX = mLastMotionX - mInitialMotionX;
                final float yDiff = Math.abs(moveY);
                final float xDiff = Math.abs(moveX);
                // Downward swipe: for example with slop 16, 40 px down and 5 px sideways
                // qualifies.
                if (yDiff > mTouchSlop && moveY > 0 && xDiff < mTouchSlop) {
                    // swiping from top to bottom
                    intercept = true;
                    topOfUI = true;
                }
                // A leftward swipe closes an open search and hides the keyboard, and it cancels
                // any interception decided just above.
                if (xDiff > mTouchSlop && moveX < 0 && yDiff < mTouchSlop) {
                    // swiping from right to left
                    if (mAppListContainerView.getVisibility() == View.VISIBLE) {
                        hideSoftInput();
                        showSearch(false);
                    }
                    intercept = false;
                    topOfUI = false;
                }
                break;
        }
        mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
        // Steals the gesture only for a downward swipe while search is hidden and the list is
        // already at its top, so normal list scrolling is left alone.
        return intercept && topOfUI && mAppListContainerView.getVisibility() != View.VISIBLE && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps this view receiving the rest of the gesture, so FlingGesture sees
        // every event.
        super.onTouchEvent(event);
        mFlingGesture.ForwardTouchEvent(event);
        return true;
    }

    /**
     * Resolves intent to an activity for the current user and appends it unless nothing resolves,
     * the app is hidden, or 8 entries are already held. The intent passed in is modified: its
     * component is set.
     */
    private void addCommonSuggest(ArrayList<ShortcutInfo> suggestFolderApps, IconCache iconCache, Intent intent) {
        LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(getContext());
        LauncherActivityInfoCompat launcherActivityInfoCompat = launcherAppsCompat
                .resolveActivity(intent, UserHandleCompat.myUserHandle());
        if (launcherActivityInfoCompat == null || launcherActivityInfoCompat.getComponentName() == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        intent.setComponent(launcherActivityInfoCompat.getComponentName());
        info.intent = intent;
        info.user = launcherActivityInfoCompat.getUser();
        // Hidden apps are checked against the resolved component and user before the icon lookup.
        ArrayList<App> hideApps = SettingData.getHideApps(getContext());
        for(App value : hideApps ){
            if (value.equal(info)){
                return;
            }
        }
        iconCache.getTitleAndIcon(info, launcherActivityInfoCompat.getComponentName(), launcherActivityInfoCompat, UserHandleCompat.myUserHandle(), false);
        if (suggestFolderApps.size() < 8) {
            suggestFolderApps.add(info);
        }
    }

    /**
     * Hides the keyboard using the window token of the launcher's focused view. Nothing happens
     * when no view has focus.
     */
    public void hideSoftInput() {
        View view = mLauncher.getCurrentFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSearch(boolean b) {
        // Reloads the full app list only when opening search after a library rebuild.
        if (b && needRefreshAppList) {
            updateAppList();
            needRefreshAppList = false;
        }
        if (b) {
            mAppLibrary.setVisibility(View.GONE);
            mAppListContainerView.setVisibility(View.VISIBLE);
            // show() is called after the container has been made visible.
            mAppListContainerView.show();
        } else {
            mAppLibrary.setVisibility(View.VISIBLE);
            mAppListContainerView.setVisibility(View.GONE);
        }
    }

    public void updateAppList() {
        LauncherModel launcherModel = LauncherAppState.getInstance(getContext()).getModel();
        //noinspection unchecked
        mAppListContainerView.setApps((ArrayList) launcherModel.mBgAllAppsList.data.clone());
        mAppListContainerView.refresh(mAppListContainerView.getApps());
    }

    public void refresh() {
        // Same as reloadAppLibrary: it schedules a rebuild unless one is pending.
        initUIOnThread();
    }
}
