/*
 * Keeps the launcher's loaded desktop, dock, folders, widgets, pages and installed apps in static
 * sBg* structures guarded by sBgLock, and binds copies of them to the launcher through
 * LauncherModel$Callbacks. runLoader reads the favorites and workspaceScreens tables and the app
 * list on the single loader thread, then posts bind runnables to the main thread. Each runnable
 * drops its work unless tryGetCallbacks still finds the launcher the load began for. Package
 * broadcasts in onReceive become PackageUpdatedTasks on the same thread. The static database
 * helpers set an item's fields at once, then write its row and the maps on the loader thread, in
 * call order.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.compat.UserManagerCompat;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.mode.BgDataModel;
import com.jallevia.launcher.mode.LoaderTask;
import com.jallevia.launcher.mode.WidgetsModel;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.LongArrayMap;
import com.model.x.launcher.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Maintains in-memory state of the Launcher. It is expected that there should be only one
 * LauncherModel object held in a static. Also provide APIs for updating the database state
 * for the Launcher.
 */
public class LauncherModel extends BroadcastReceiver {
    static final String TAG = "Launcher.Model";

    /** Containers of the favorites table. */
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;
    /**
     * Drawer folders: loadWorkspace keeps folder rows of this container in sAppsFolders and
     * itemsIdMap only, so they are never bound to the desktop.
     */
    public static final long CONTAINER_DRAWER_FOLDER = -200L;
    /** Container of the App Library's category folders. */
    public static final long CONTAINER_APP_LIBRARY = -300L;

    /**
     * One loader thread for the whole process. LoaderTasks, package updates and every database
     * write of this class are handed to it, so they run one at a time in the order they were
     * posted.
     */
    public static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        // Started here, above sWorker: static initializers run in source order, and getLooper() of
        // a thread that has not been started returns null.
        sWorkerThread.start();
    }

    static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** Guards every sBg* structure below. */
    public static final Object sBgLock = new Object();

    /** The desktop, dock and folders as loaded from the database. */
    public static final BgDataModel sBgDataModel = new BgDataModel();

    /** The icon blobs of the loaded rows, to tell whether an icon must be written back. */
    public static final HashMap<Object, byte[]> sBgDbIconCache = new HashMap<>();

    /** The App Library's category folders by id, with their apps. */
    public static final HashMap<Long, FolderInfo> sAppLibraryFolders = new HashMap<>();

    /** The drawer's folders (container -200) by id. */
    public static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<>();

    /** The common apps offered for the most-used folder. */
    public static final ArrayList<ComponentName> sCommonAppsCN = new ArrayList<>();

    /** The installed widget providers by package. */
    public static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetCache = new HashMap<>();

    private final LauncherAppState mApp;
    /**
     * Guards mCallbacks, mLoaderTask and mIsLoaderTaskRunning, and the loaded flags while
     * resetLoadedState clears them; it is separate from sBgLock, which guards the data itself.
     */
    private final Object mLock = new Object();
    /**
     * Main-thread handler: every call into LauncherModel$Callbacks is posted through it, unless
     * the caller is already binding synchronously on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IconCache mIconCache;
    /**
     * The newest task. runLoader clears it in its finally block only while it still points at the
     * task that ran, so a task started meanwhile is not lost.
     */
    private LoaderTask mLoaderTask;
    private boolean mIsLoaderTaskRunning;

    /**
     * Once both flags are true, startLoader with a page binds straight from memory. A task stopped
     * part-way leaves its flag false, so the next run reads that part again.
     */
    private boolean mWorkspaceLoaded;
    private boolean mAllAppsLoaded;

    /**
     * Held weakly so the model does not keep a destroyed activity alive; getCallbacks returns null
     * once it has been collected.
     */
    private WeakReference<LauncherModel$Callbacks> mCallbacks;

    /** The installed apps. */
    public final AllAppsList mBgAllAppsList;

    private final WidgetsModel mBgWidgetsModel = new WidgetsModel();

    /** Binds of the other pages, kept back while one page was bound synchronously. */
    private final ArrayList<Runnable> mDeferredBindRunnables = new ArrayList<>();

    /**
     * Made by LauncherAppState with its icon cache; the app list is built on the same cache, so
     * drawer and desktop icons come from one place.
     */
    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
        mBgAllAppsList = new AllAppsList(iconCache);
    }

    // ---------------------------------------------------------------------------------------
    // Accessors of the model's internals for its own $N classes and the loader.

    public static WeakReference<LauncherModel$Callbacks> getCallbacksRef(LauncherModel model) {
        // Static getters for code outside this class (LauncherApplication, the loader) that needs
        // the model's private state; the callbacks reference is null until initialize has run.
        return model.mCallbacks;
    }

    public static WidgetsModel getBgWidgetsModel(LauncherModel model) {
        return model.mBgWidgetsModel;
    }

    public static Object getBindLock(LauncherModel model) {
        // The lock that initialize, startLoader and tryGetCallbacks take, for code that must see
        // the callbacks and the loader state together.
        return model.mLock;
    }

    public static LauncherAppState getAppState(LauncherModel model) {
        return model.mApp;
    }

    /** Runs the runnable on the main thread, after what is already queued there. */
    public static void postOnMainThread(LauncherModel model, Runnable r) {
        model.mHandler.post(r);
    }

    /** Runs the runnable on the loader thread: at once when already there, else queued. */
    static void runOnWorkerThread(Runnable r) {
        // On the loader thread the runnable runs inline, so a caller there sees the row written
        // and the maps updated once the call returns; posting it instead would run it only after
        // the current task ends.
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    public WidgetsModel getWidgetModel() {
        return mBgWidgetsModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /**
     * Set this as the current Launcher activity object for the loader.
     */
    public void initialize(LauncherModel$Callbacks callbacks) {
        // Replaces any earlier launcher; binds prepared for the old one are then dropped by
        // tryGetCallbacks.
        synchronized (mLock) {
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    private LauncherModel$Callbacks getCallbacks() {
        // Null before initialize, or once the launcher has been collected.
        return mCallbacks != null ? mCallbacks.get() : null;
    }

    /** Whether the launcher is the one the model binds to. */
    public boolean isCurrentCallbacks(LauncherModel$Callbacks callbacks) {
        return callbacks != null && callbacks == getCallbacks();
    }

    /** The callbacks when they are still the ones a task started with, else null. */
    public LauncherModel$Callbacks tryGetCallbacks(LauncherModel$Callbacks oldCallbacks) {
        synchronized (mLock) {
            LauncherModel$Callbacks callbacks = getCallbacks();
            // Null when a newer launcher has been set since the work was prepared, or the old one
            // was collected; e.g. a bind captured for an activity that was then recreated does
            // nothing.
            if (callbacks != oldCallbacks || callbacks == null) {
                return null;
            }
            return callbacks;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Loading and binding.

    /**
     * Loads what is not loaded yet on the loader thread and binds everything to the launcher.
     * When everything is loaded and a page is given, that page is bound at once and the others
     * are kept for bindRemainingSynchronousPages.
     */
    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            LauncherModel$Callbacks callbacks = getCallbacks();
            // Without a launcher nothing loads until one has been set.
            if (callbacks == null) {
                return;
            }
            // Stops the task in progress, so it returns at its next isStopped check instead of
            // going on binding; page binds deferred by the previous synchronous bind are dropped
            // with it.
            stopLoaderLocked();
            mDeferredBindRunnables.clear();
            // The new task captures the current launcher; its binds are dropped if another
            // launcher is set later.
            mLoaderTask = new LoaderTask(this, mApp.getContext(), isLaunching, callbacks);
            // E.g. startLoader(true, 2) with both flags set binds page 2 and the dock on this
            // thread, then the app list, and keeps the other pages for
            // bindRemainingSynchronousPages. startLoader(false, -1) always posts the task. The
            // synchronous path calls the launcher directly, so it must run on the main thread.
            if (synchronousBindPage > -1 && mAllAppsLoaded && mWorkspaceLoaded) {
                bindWorkspace(mLoaderTask, synchronousBindPage, true);
                bindAllApps(mLoaderTask);
            } else {
                // Queued behind any package tasks already waiting on the loader thread.
                sWorker.post(mLoaderTask);
            }
        }
    }

    /** Loads and binds again later, from the loader thread's side. */
    public void startLoaderFromBackground() {
        boolean runLoader = false;
        LauncherModel$Callbacks callbacks = getCallbacks();
        // No launcher: nothing happens. A paused launcher (setLoadOnResume returned true) is left
        // to reload on resume.
        if (callbacks != null) {
            // Only actually run the loader if they're not paused.
            if (!callbacks.setLoadOnResume()) {
                runLoader = true;
            }
        }
        if (runLoader) {
            // Asynchronous load: -1 means no page is bound synchronously.
            startLoader(false, -1);
        }
    }

    /**
     * The caller must hold mLock.
     */
    private void stopLoaderLocked() {
        LoaderTask oldTask = mLoaderTask;
        if (oldTask != null) {
            oldTask.stopLocked();
        }
    }

    public void stopLoader() {
        synchronized (mLock) {
            stopLoaderLocked();
        }
    }

    /** Forgets what was loaded: the next startLoader reads the database (and the apps) again. */
    public void resetLoadedState(boolean resetAllAppsLoaded, boolean resetWorkspaceLoaded) {
        synchronized (mLock) {
            // Stops the running task first: runLoader checks isStopped before setting each loaded
            // flag, so an old task does not go on to mark as loaded what this reset has just
            // cleared.
            stopLoaderLocked();
            if (resetAllAppsLoaded) {
                mAllAppsLoaded = false;
            }
            if (resetWorkspaceLoaded) {
                mWorkspaceLoaded = false;
            }
        }
    }

    /** Reads everything again now, or when the launcher next resumes. */
    public void forceReload() {
        // Both flags cleared: the next runLoader reads the database and the installed apps again
        // rather than binding what it already holds.
        resetLoadedState(true, true);
        startLoaderFromBackground();
    }

    public boolean isAllAppsLoaded() {
        return mAllAppsLoaded;
    }

    public boolean isLoadingWorkspace() {
        // Covers the whole of runLoader, the apps and the App Library included, not only the
        // workspace.
        return mIsLoaderTaskRunning;
    }

    /** Posts the binds of the other pages that a synchronous bind kept back. */
    public void bindRemainingSynchronousPages() {
        // Posted in the order they were kept. After a synchronous startLoader that is the other
        // pages, then finishBindingItems, then the app list that bindAllApps appended because
        // pages were still waiting.
        if (!mDeferredBindRunnables.isEmpty()) {
            for (final Runnable r : mDeferredBindRunnables) {
                mHandler.post(r);
            }
            // Cleared, so a second call posts nothing twice.
            mDeferredBindRunnables.clear();
        }
    }

    /**
     * The loader's work, on the loader thread: the default layout on a first run, the desktop
     * from the database, the installed apps, the App Library, then the apps no item names.
     */
    public void runLoader(LoaderTask task) {
        synchronized (mLock) {
            // Stays true until the finally block, whether the task ends, is stopped or throws.
            mIsLoaderTaskRunning = true;
        }
        try {
            // Each load runs only when its flag is clear; a stopped task returns before setting
            // it, so the next task reads that part again.
            if (!mWorkspaceLoaded) {
                loadWorkspace(task);
                if (task.isStopped()) {
                    return;
                }
                mWorkspaceLoaded = true;
            }
            // The desktop is bound before the app list is even read, so desktop items do not wait
            // on the app scan.
            bindWorkspace(task, -1, false);
            if (task.isStopped()) {
                // Stopped during the bind: the app list is left for the next task.
                return;
            }
            if (!mAllAppsLoaded) {
                loadAllApps(task);
                if (task.isStopped()) {
                    return;
                }
                mAllAppsLoaded = true;
            }
            // Must follow loadAllApps: the App Library is built from mBgAllAppsList.
            loadAppLibrary(task.getContext());
            // Library icons are loaded before the app list is bound.
            LoaderTask.preloadLibraryIcons(task.getContext());
            bindAllApps(task);
            LauncherProvider provider = LauncherAppState.getLauncherProvider();
            // The provider is asked only when one is registered; without it the flag counts as
            // false.
            boolean addAll = provider != null && provider.takeNeedAddAllAppsFlag();
            // iOS-style or drawerless layouts, or the provider's flag, put every app not yet on
            // the desktop there; on other layouts such apps stay in the drawer only.
            if (Utilities.IS_IOS_LAUNCHER || LauncherApplication.DISABLE_ALL_APPS || addAll) {
                verifyApplications(task.getCallbacks());
            }
        } finally {
            synchronized (mLock) {
                // Cleared only if no newer task replaced this one while it ran.
                if (mLoaderTask == task) {
                    mLoaderTask = null;
                }
                mIsLoaderTaskRunning = false;
            }
        }
    }

    /**
     * Rebuilds sBgDataModel, the App Library and drawer folder maps and sBgDbIconCache from the
     * favorites table, deleting rows that can no longer be shown, then settles the page list.
     */
    private void loadWorkspace(LoaderTask task) {
        final Context context = task.getContext();
        final ContentResolver cr = context.getContentResolver();
        // Asking the resolver first makes sure the provider exists before it is used directly.
        cr.getType(LauncherSettings$Favorites.CONTENT_URI);
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // Without a registered provider the default layout is not loaded.
        if (provider != null) {
            // Done before the query below, so rows it writes are read in this same pass.
            provider.loadDefaultFavoritesIfNecessary();
        }

        // The whole rebuild holds sBgLock, so a bind or package task that copies the data waits
        // for a complete set rather than a half-cleared one.
        synchronized (sBgLock) {
            // Cleared first, so items of an earlier load never linger.
            sBgDataModel.clear();
            sBgDbIconCache.clear();
            sAppLibraryFolders.clear();
            sAppsFolders.clear();

            // Ids collected during the scan and deleted only after the cursor is closed.
            final ArrayList<Long> itemsToRemove = new ArrayList<>();
            // Every folder row of any container, keyed by id, so contents can be attached after
            // the scan whatever order the rows arrived in.
            final LongArrayMap<FolderInfo> allFolders = new LongArrayMap<>();
            final ArrayList<ItemInfo> folderChildren = new ArrayList<>();
            final UserManagerCompat userManager = UserManagerCompat.getInstance(context);

            // Ordered by container, then page, then row and column, so the rows of one container
            // come in reading order.
            Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, "container, screen, cellY, cellX");
            if (c == null) {
                // No cursor: the maps stay cleared and the screens table is not read.
                return;
            }
            try {
                // getColumnIndexOrThrow: a table lacking any of these columns throws before a row
                // is read; the finally below still closes the cursor.
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int appWidgetProviderIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");

                // A stop ends the scan early; the partly filled maps stay, and runLoader returns
                // without setting mWorkspaceLoaded.
                while (!task.isStopped() && c.moveToNext()) {
                    long id = c.getLong(idIndex);
                    int itemType = c.getInt(itemTypeIndex);
                    long container = c.getLong(containerIndex);
                    ItemInfo item;
                    // Types: 0 app and 1 shortcut; 2, -2 and -4 folders (-4 is the private
                    // folder); 4 system and 5 launcher widgets. Any other type is skipped, but its
                    // row stays in the table.
                    switch (itemType) {
                        case 0:
                        case 1: {
                            String intentDescription = c.getString(intentIndex);
                            Intent intent;
                            try {
                                // A missing or malformed intent string puts the row on the delete
                                // list.
                                intent = Intent.parseUri(intentDescription, 0);
                            } catch (URISyntaxException | NullPointerException e) {
                                itemsToRemove.add(id);
                                continue;
                            }
                            ShortcutInfo info;
                            if (itemType == 0) {
                                ComponentName cn = intent.getComponent();
                                // Resolved for the current user only; an intent with no component
                                // counts as unresolvable.
                                LauncherActivityInfoCompat activity = cn == null ? null
                                        : LauncherAppsCompat.getInstance(context).resolveActivity(intent, UserHandleCompat.myUserHandle());
                                if (activity == null) {
                                    // The app is gone: its row goes too.
                                    itemsToRemove.add(id);
                                    continue;
                                }
                                info = new ShortcutInfo();
                                info.itemType = 0;
                                info.intent = intent;
                                info.componentName = cn;
                                // Title and icon come from the icon cache first; a stored custom
                                // icon, and with it the stored title, override them below.
                                mIconCache.getTitleAndIcon(info, cn, activity, info.user, false);
                                String title = c.getString(titleIndex);
                                byte[] blob = c.getBlob(iconIndex);
                                if (c.getInt(iconTypeIndex) == 1 && blob != null) {
                                    // An icon the user chose is kept.
                                    Bitmap icon = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                                    if (icon != null) {
                                        info.mIcon = Utilities.resampleIconBitmap(context, icon);
                                        info.customIcon = true;
                                    }
                                }
                                // The stored title is used only together with a custom icon;
                                // otherwise the app's current label stays, so a label changed by
                                // an app update shows here.
                                if (!TextUtils.isEmpty(title) && info.customIcon) {
                                    info.title = title;
                                }
                            } else {
                                // Type 1 shortcuts take title and icon from the row itself.
                                info = getShortcutInfo(context, c, intent, titleIndex, iconTypeIndex, iconIndex,
                                        iconPackageIndex, iconResourceIndex);
                            }
                            // Position fields come from the row for both app and shortcut items.
                            info.id = id;
                            info.container = container;
                            info.screenId = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            // App and shortcut items always occupy one cell, whatever span the row
                            // holds.
                            info.spanX = 1;
                            info.spanY = 1;
                            item = info;
                            // The raw blob, null included, keyed by the info object rather than
                            // its id.
                            sBgDbIconCache.put(info, c.getBlob(iconIndex));
                            break;
                        }
                        case 2:
                        case -2:
                        case -4: {
                            FolderInfo folderInfo = allFolders.get(id);
                            if (folderInfo == null) {
                                folderInfo = new FolderInfo();
                                allFolders.put(id, folderInfo);
                            }
                            // The stored type is kept, so -4 private folders stay distinguishable
                            // later.
                            folderInfo.itemType = itemType;
                            folderInfo.title = c.getString(titleIndex);
                            folderInfo.id = id;
                            folderInfo.container = container;
                            folderInfo.screenId = c.getInt(screenIndex);
                            folderInfo.cellX = c.getInt(cellXIndex);
                            folderInfo.cellY = c.getInt(cellYIndex);
                            // A stored span of 0 or less becomes 1.
                            folderInfo.spanX = Math.max(1, c.getInt(spanXIndex));
                            folderInfo.spanY = Math.max(1, c.getInt(spanYIndex));
                            // Toolbox status is looked up by the folder's id, not read from the
                            // row.
                            folderInfo.isToolboxfolder = FolderInfo.isToolboxFolder(context, id);
                            byte[] folderIcon = c.getBlob(iconIndex);
                            // Icon type 2 marks a folder bitmap; customIcon stays false when it
                            // fails to decode.
                            if (c.getInt(iconTypeIndex) == 2 && folderIcon != null) {
                                folderInfo.bitmapIcon = BitmapFactory.decodeByteArray(folderIcon, 0, folderIcon.length);
                                folderInfo.customIcon = folderInfo.bitmapIcon != null;
                            }
                            item = folderInfo;
                            break;
                        }
                        case 4:
                        case 5: {
                            int appWidgetId = c.getInt(appWidgetIdIndex);
                            String provider2 = c.getString(appWidgetProviderIndex);
                            // Launcher widgets store no provider, so one is made up: e.g.
                            // appWidgetId 8081 gets the component <launcher
                            // package>/custom_widget_8081.
                            ComponentName providerName = provider2 != null ? ComponentName.unflattenFromString(provider2)
                                    : new ComponentName(context.getPackageName(), "custom_widget_" + appWidgetId);
                            LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(appWidgetId, providerName);
                            // Replaces the 4 set by the constructor, so launcher widgets keep type
                            // 5.
                            appWidgetInfo.itemType = itemType;
                            appWidgetInfo.id = id;
                            appWidgetInfo.container = container;
                            appWidgetInfo.screenId = c.getInt(screenIndex);
                            appWidgetInfo.cellX = c.getInt(cellXIndex);
                            appWidgetInfo.cellY = c.getInt(cellYIndex);
                            // Widgets keep their stored spans as they are, unlike folders.
                            appWidgetInfo.spanX = c.getInt(spanXIndex);
                            appWidgetInfo.spanY = c.getInt(spanYIndex);
                            // Only a system widget with neither a widget-service entry nor a
                            // stored provider is dropped; a row with a provider string is kept
                            // even when the service no longer knows its id.
                            if (itemType == 4 && AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) == null
                                    && provider2 == null) {
                                // A widget the system no longer knows.
                                itemsToRemove.add(id);
                                continue;
                            }
                            item = appWidgetInfo;
                            break;
                        }
                        default:
                            continue;
                    }

                    // Placement: desktop and dock rows join the bound model; App Library and
                    // drawer folders go to their own maps; shortcuts in any other container are
                    // folder contents; anything else (a widget or folder inside a folder) is
                    // deleted.
                    if (container == CONTAINER_DESKTOP || container == CONTAINER_HOTSEAT) {
                        sBgDataModel.addItem(item, true);
                    } else if (container == CONTAINER_APP_LIBRARY && item instanceof FolderInfo) {
                        sAppLibraryFolders.put(id, (FolderInfo) item);
                        // Also registered by id, so updates that look items up by id find these
                        // folders.
                        sBgDataModel.itemsIdMap.put(id, item);
                    } else if (container == CONTAINER_DRAWER_FOLDER && item instanceof FolderInfo) {
                        sAppsFolders.put(id, (FolderInfo) item);
                        sBgDataModel.itemsIdMap.put(id, item);
                    } else if (item instanceof ShortcutInfo) {
                        // An item inside a folder: the folder may come later in the cursor.
                        folderChildren.add(item);
                        sBgDataModel.itemsIdMap.put(id, item);
                    } else {
                        itemsToRemove.add(id);
                    }
                }
            } finally {
                c.close();
            }

            // Contents are attached once every row has been read; a child whose container matched
            // no folder row leaves the table and the id map.
            for (ItemInfo child : folderChildren) {
                FolderInfo folder = allFolders.get(child.container);
                if (folder == null) {
                    // Its folder is gone.
                    itemsToRemove.add(child.id);
                    sBgDataModel.itemsIdMap.remove(child.id);
                    continue;
                }
                // The cast holds: only ShortcutInfo rows are put into folderChildren.
                folder.contents.add((ShortcutInfo) child);
            }
            // Contents are sorted by cell. Only desktop and dock folders enter
            // sBgDataModel.folders, since the library and drawer ones are already in their own
            // maps.
            for (FolderInfo folder : allFolders) {
                Collections.sort(folder.contents, FOLDER_RANK_COMPARATOR);
                if (folder.container == CONTAINER_DESKTOP || folder.container == CONTAINER_HOTSEAT) {
                    sBgDataModel.folders.put(folder.id, folder);
                }
            }

            if (!itemsToRemove.isEmpty()) {
                for (long id : itemsToRemove) {
                    // One delete per id, through the item's content uri.
                    cr.delete(LauncherSettings$Favorites.getContentUri(id), null, null);
                }
            }

            // Pages come in screenRank order: ranks {0:5, 1:3} give [5, 3]. With a desktop item on
            // page 9 and a widget on page 7, the missing ids are sorted and appended, so the list
            // becomes [5, 3, 7, 9] and is written back.
            TreeMap<Integer, Long> screens = loadWorkspaceScreensDb(context);
            sBgDataModel.workspaceScreens.addAll(screens.values());
            // Pages that items name but the screens table lacks are added at the end.
            ArrayList<Long> missing = new ArrayList<>();
            // Dock items are skipped here; the widgets below are checked whatever their container.
            for (ItemInfo item : sBgDataModel.workspaceItems) {
                if (item.container == CONTAINER_DESKTOP && !sBgDataModel.workspaceScreens.contains(item.screenId)
                        && !missing.contains(item.screenId)) {
                    missing.add(item.screenId);
                }
            }
            for (LauncherAppWidgetInfo item : sBgDataModel.appWidgets) {
                if (!sBgDataModel.workspaceScreens.contains(item.screenId) && !missing.contains(item.screenId)) {
                    missing.add(item.screenId);
                }
            }
            if (!missing.isEmpty()) {
                Collections.sort(missing);
                sBgDataModel.workspaceScreens.addAll(missing);
                // Written only when pages were added, as a copy of the full list.
                updateWorkspaceScreenOrder(context, new ArrayList<>(sBgDataModel.workspaceScreens));
            }
        }
    }

    /** Folder contents in the order they were laid out in the folder. */
    private static final Comparator<ShortcutInfo> FOLDER_RANK_COMPARATOR = (a, b) -> {
        // Row first, then column. addToAppLibrary stores rank r at cellX r % 3, cellY r / 3, so
        // this restores rank order there: rank 4 is (1, 1) and sorts after rank 3 at (0, 1).
        if (a.cellY != b.cellY) {
            return a.cellY - b.cellY;
        }
        return a.cellX - b.cellX;
    };

    /**
     * A shortcut row: a uri shortcut of the launcher (the dock's choose-app buttons and the
     * like), with its icon from the named resource or from the stored bitmap.
     */
    private ShortcutInfo getShortcutInfo(Context context, Cursor c, Intent intent, int titleIndex, int iconTypeIndex,
            int iconIndex, int iconPackageIndex, int iconResourceIndex) {
        // Icon order: the named resource (icon type 0), then the stored bitmap, then the icon
        // cache's icon for the intent.
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.intent = intent;
        info.title = c.getString(titleIndex);
        Bitmap icon = null;
        int iconType = c.getInt(iconTypeIndex);
        if (iconType == 0) {
            String packageName = c.getString(iconPackageIndex);
            String resourceName = c.getString(iconResourceIndex);
            if (packageName != null && resourceName != null) {
                info.iconResource = new Intent.ShortcutIconResource();
                info.iconResource.packageName = packageName;
                info.iconResource.resourceName = resourceName;
                try {
                    android.content.res.Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
                    // The resource name is fully qualified, so no type or package is passed; 0
                    // means not found and falls through to the stored bitmap.
                    int id = resources.getIdentifier(resourceName, null, null);
                    if (id != 0) {
                        Drawable d = mIconCache.getFullResIcon(resources, id);
                        icon = Utilities.createIconBitmap(context, d);
                    }
                } catch (Exception e) {
                    // drop this.  we have other places to look for icons
                }
            }
        }
        if (icon == null) {
            byte[] data = c.getBlob(iconIndex);
            if (data != null) {
                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (b != null) {
                    icon = Utilities.resampleIconBitmap(context, b);
                    // Only icon type 1 marks the bitmap as custom; other types that still carry a
                    // blob are shown but not marked custom.
                    info.customIcon = iconType == 1;
                }
            }
        }
        if (icon == null) {
            icon = mIconCache.getIcon(intent, info.user);
            // Marked when even the cache has only its default icon for the intent.
            info.usingFallbackIcon = mIconCache.isDefaultIcon(icon);
        }
        info.mIcon = icon;
        return info;
    }

    /** Reads the installed apps of every profile. */
    private void loadAllApps(LoaderTask task) {
        final Context context = task.getContext();
        synchronized (sBgLock) {
            // Cleared under sBgLock, then refilled one app at a time, taking the lock for each app
            // so readers are held up only briefly.
            mBgAllAppsList.clear();
        }
        // Every user profile, e.g. a work profile besides the main one.
        for (UserHandleCompat user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            List<LauncherActivityInfoCompat> apps = LauncherAppsCompat.getInstance(context).getActivityList(null, user);
            // A profile with no launchable apps is skipped.
            if (apps == null || apps.isEmpty()) {
                continue;
            }
            for (LauncherActivityInfoCompat app : apps) {
                // A stop leaves the list partly filled and the widget cache as it was; runLoader
                // then returns without setting mAllAppsLoaded.
                if (task.isStopped()) {
                    return;
                }
                synchronized (sBgLock) {
                    mBgAllAppsList.add(new AppInfo(context, app, user, mIconCache));
                }
            }
        }
        synchronized (sBgLock) {
            // Whatever add recorded as newly added during this full load is dropped, so the next
            // package update drains only its own apps.
            mBgAllAppsList.added.clear();
        }
        // Widget providers are read again along with the apps.
        refreshWidgetCache(context);
    }

    /** Groups the installed widget providers by package. */
    private static void refreshWidgetCache(Context context) {
        List<AppWidgetProviderInfo> providers;
        // Any failure of the widget service leaves the previous cache untouched.
        try {
            providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        } catch (Exception e) {
            return;
        }
        // Locked on the map itself, not on sBgLock; readers elsewhere have to lock the same
        // object.
        synchronized (sWidgetCache) {
            sWidgetCache.clear();
            for (AppWidgetProviderInfo info : providers) {
                // Providers without a component are skipped.
                if (info.provider == null) {
                    continue;
                }
                List<AppWidgetProviderInfo> list = sWidgetCache.get(info.provider.getPackageName());
                if (list == null) {
                    list = new ArrayList<>();
                    sWidgetCache.put(info.provider.getPackageName(), list);
                }
                // Stored as the launcher copies that fromProviderInfo makes.
                list.add(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
            }
        }
    }

    /**
     * The App Library: on the OS14 layout every app sits in the folder of its category. Missing
     * folders and apps are written to the database; apps that are gone leave it.
     */
    private void loadAppLibrary(Context context) {
        // Other layouts have no App Library.
        if (!Utilities.IS_OS14_LAUNCHER) {
            return;
        }
        ArrayList<AppInfo> apps;
        synchronized (sBgLock) {
            // A snapshot, so the scan below does not hold sBgLock.
            apps = new ArrayList<>(mBgAllAppsList.data);
        }
        HashSet<String> present = new HashSet<>();
        // First pass: library items whose app is gone, or that have no component, leave their
        // folder and the table; the rest are noted by flattened component name.
        synchronized (sAppLibraryFolders) {
            // Iterates copies because folder.remove changes contents.
            for (FolderInfo folder : new ArrayList<>(sAppLibraryFolders.values())) {
                for (ShortcutInfo info : new ArrayList<>(folder.contents)) {
                    ComponentName cn = info.intent == null ? null : info.intent.getComponent();
                    if (cn == null || findApp(apps, cn) == null) {
                        folder.remove(info, false);
                        deleteItemFromDatabase(context, info);
                    } else {
                        present.add(cn.flattenToString());
                    }
                }
            }
        }
        // Second pass: each installed app not yet in a library folder is added to one; a run with
        // nothing new writes nothing.
        for (AppInfo app : apps) {
            if (!present.contains(app.componentName.flattenToString())) {
                addToAppLibrary(context, app);
            }
        }
    }

    private static AppInfo findApp(ArrayList<AppInfo> apps, ComponentName cn) {
        // Linear search by component; called once for each library item.
        for (AppInfo app : apps) {
            if (cn.equals(app.componentName)) {
                return app;
            }
        }
        return null;
    }

    /** Puts the app into the App Library folder of its category, making the folder when needed. */
    void addToAppLibrary(Context context, AppInfo app) {
        // -1 until a category is found; the field exists only from Oreo on, and a failed lookup
        // keeps -1.
        int category = -1;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0);
            if (Utilities.ATLEAST_OREO) {
                category = appInfo.category;
            }
        } catch (Exception e) {
            // no category: the app goes to Other
        }
        String title;
        // A negative category, or one with no title, goes to the Other folder; e.g. a game app on
        // Oreo or later goes to the folder titled with the game category's title.
        boolean other = category < 0;
        if (other) {
            title = "Other";
        } else {
            CharSequence t = ApplicationInfo.getCategoryTitle(context, category);
            title = t == null ? "Other" : t.toString();
            other = t == null;
        }
        FolderInfo folder = null;
        synchronized (sAppLibraryFolders) {
            // Folders are matched by title, so two categories with the same title share one
            // folder.
            for (FolderInfo f : sAppLibraryFolders.values()) {
                if (TextUtils.equals(f.title, title)) {
                    folder = f;
                    break;
                }
            }
            if (folder == null) {
                folder = new FolderInfo();
                folder.title = title;
                // A new folder goes to page 0 with cellX equal to the number of folders so far;
                // addItemToDatabase assigns its id before returning, so the put below uses the
                // real id.
                addItemToDatabase(context, folder, CONTAINER_APP_LIBRARY, 0, sAppLibraryFolders.size(), 0);
                sAppLibraryFolders.put(folder.id, folder);
                if (other) {
                    // The Other folder's id is saved with commit, so it is written before this
                    // thread goes on.
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putLong("pref_applibrary_other_folder_id", folder.id).commit();
                }
            }
            ShortcutInfo info = app.makeShortcut();
            // The next rank places the app three per row: rank 6 lands at cellX 0, cellY 2.
            int rank = folder.contents.size();
            addItemToDatabase(context, info, folder.id, 0, rank % 3, rank / 3);
            folder.contents.add(info);
        }
    }

    /** Every app of the App Library's folders. */
    public static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Launcher launcher) {
        // Folders come in HashMap order, so the list follows no folder order.
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        synchronized (sAppLibraryFolders) {
            for (FolderInfo folder : sAppLibraryFolders.values()) {
                shortcuts.addAll(folder.contents);
            }
        }
        return shortcuts;
    }

    /**
     * Binds the desktop: pages, items, folders and widgets, the given page first. With
     * synchronous set (on the main thread), that page is bound at once and the others deferred.
     */
    private void bindWorkspace(LoaderTask task, int synchronizeBindPage, boolean synchronous) {
        // A task without a launcher binds nothing.
        final LauncherModel$Callbacks oldCallbacks = task.getCallbacks();
        if (oldCallbacks == null) {
            return;
        }
        final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
        final LongArrayMap<FolderInfo> folders;
        final ArrayList<Long> orderedScreenIds = new ArrayList<>();
        // Lists and folder map are copied under sBgLock, so later loader writes do not change what
        // is being bound; the item objects themselves are shared.
        synchronized (sBgLock) {
            workspaceItems.addAll(sBgDataModel.workspaceItems);
            appWidgets.addAll(sBgDataModel.appWidgets);
            // Cloned, so the bind's folder map is separate from the live one.
            folders = sBgDataModel.folders.clone();
            orderedScreenIds.addAll(sBgDataModel.workspaceScreens);
        }

        // Off the main thread the launcher is not asked for its page: the dock binds first.
        final int currentScreen = synchronizeBindPage > -1 ? synchronizeBindPage
                : synchronous ? oldCallbacks.getCurrentWorkspaceScreen() : -1;
        // A page index outside the list gives no current page; e.g. page 3 with two pages binds
        // only the dock first.
        final long currentScreenId = currentScreen >= 0 && currentScreen < orderedScreenIds.size()
                ? orderedScreenIds.get(currentScreen) : -1;

        // The dock and the current page first, then the other pages.
        final ArrayList<ItemInfo> currentItems = new ArrayList<>();
        final ArrayList<ItemInfo> otherItems = new ArrayList<>();
        for (ItemInfo item : workspaceItems) {
            // The whole dock goes with the current page, whatever its screen values are.
            if (item.container == CONTAINER_HOTSEAT || item.screenId == currentScreenId) {
                currentItems.add(item);
            } else {
                otherItems.add(item);
            }
        }
        final ArrayList<LauncherAppWidgetInfo> currentWidgets = new ArrayList<>();
        final ArrayList<LauncherAppWidgetInfo> otherWidgets = new ArrayList<>();
        for (LauncherAppWidgetInfo widget : appWidgets) {
            (widget.screenId == currentScreenId ? currentWidgets : otherWidgets).add(widget);
        }

        ArrayList<Runnable> first = new ArrayList<>();
        // Bind order: startBinding clears the old items, then pages and folders, then the dock and
        // current page, then the other pages, and finishBindingItems last.
        first.add(() -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.startBinding();
                callbacks.bindScreens(orderedScreenIds);
                if (!folders.isEmpty()) {
                    callbacks.bindFolders(folders);
                }
            }
        });
        // Current page and dock in one runnable, the other pages in another, so those can be
        // deferred together.
        first.add(bindItemsRunnable(oldCallbacks, currentItems, currentWidgets));
        Runnable rest = bindItemsRunnable(oldCallbacks, otherItems, otherWidgets);
        Runnable finish = () -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.finishBindingItems(LauncherProvider.justLoadedOldDb());
            }
        };

        // Synchronous: the first runnables run now on the calling thread and the launcher is told
        // which page was bound; the rest wait in mDeferredBindRunnables for
        // bindRemainingSynchronousPages.
        if (synchronous) {
            for (Runnable r : first) {
                r.run();
            }
            // Reported after the first binds ran, with the page index rather than its id.
            oldCallbacks.onPageBoundSynchronously(currentScreen);
            synchronized (mDeferredBindRunnables) {
                // Kept in order: other pages, then finishBindingItems.
                mDeferredBindRunnables.add(rest);
                mDeferredBindRunnables.add(finish);
            }
        } else {
            // Otherwise everything is posted to the main thread in bind order.
            for (Runnable r : first) {
                mHandler.post(r);
            }
            mHandler.post(rest);
            mHandler.post(finish);
        }
    }

    private Runnable bindItemsRunnable(final LauncherModel$Callbacks oldCallbacks, final ArrayList<ItemInfo> items,
            final ArrayList<LauncherAppWidgetInfo> widgets) {
        // Checked at run time: if the launcher changed after this was posted, nothing is bound.
        return () -> {
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks == null) {
                return;
            }
            if (!items.isEmpty()) {
                // All items in one call, range [0, size).
                callbacks.bindItems(items, 0, items.size(), false);
            }
            // Widgets one call each, after the items.
            for (LauncherAppWidgetInfo widget : widgets) {
                callbacks.bindAppWidget(widget);
            }
        };
    }

    private void bindAllApps(LoaderTask task) {
        final LauncherModel$Callbacks oldCallbacks = task.getCallbacks();
        final ArrayList<AppInfo> list;
        synchronized (sBgLock) {
            // Snapshot taken under sBgLock; the bind sees the apps as they were at this call.
            list = new ArrayList<>(mBgAllAppsList.data);
        }
        Runnable r = () -> {
            // tryGetCallbacks returns null for a task without a launcher, so nothing is bound
            // then.
            LauncherModel$Callbacks callbacks = tryGetCallbacks(oldCallbacks);
            if (callbacks != null) {
                callbacks.bindAllApplications(list);
            }
        };
        // Three cases: on the main thread with no page binds waiting, the apps bind at once; on
        // the main thread with deferred pages, they run after them; on any other thread, posted.
        if (Looper.myLooper() == Looper.getMainLooper() && mDeferredBindRunnables.isEmpty()) {
            r.run();
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            mDeferredBindRunnables.add(r);
        } else {
            mHandler.post(r);
        }
    }

    /**
     * Puts every installed app that no desktop, dock or folder item names (and that the user did
     * not hide or remove) on the desktop, through LauncherModel$1.
     */
    public void verifyApplications(LauncherModel$Callbacks callbacks) {
        final Context context = mApp.getContext();
        final ArrayList<ItemInfo> added = new ArrayList<>();
        // Hidden and private-folder apps, matched with App.equal; null means there are none.
        ArrayList<App> hidden = SettingData.getHideAndPFolderApps(context);
        synchronized (sBgLock) {
            // Components named anywhere on the desktop, in the dock or in their folders.
            HashSet<ComponentName> named = new HashSet<>();
            for (ItemInfo item : sBgDataModel.workspaceItems) {
                collectComponents(item, named);
            }
            for (FolderInfo folder : sBgDataModel.folders) {
                // Contents of desktop and dock folders, besides those reached through the folder
                // items above.
                for (ShortcutInfo info : folder.contents) {
                    collectComponents(info, named);
                }
            }
            for (AppInfo app : mBgAllAppsList.data) {
                // Apps of the launcher's own package never go on the desktop.
                if (named.contains(app.componentName) || context.getPackageName().equals(app.componentName.getPackageName())) {
                    continue;
                }
                boolean isHidden = false;
                if (hidden != null) {
                    for (App h : hidden) {
                        if (h.equal(app)) {
                            isHidden = true;
                            break;
                        }
                    }
                }
                if (!isHidden) {
                    added.add(app);
                }
            }
        }
        // AppInfo items are placed as they are; no drawer list is passed.
        if (!added.isEmpty()) {
            addAndBindAddedApps(context, added, callbacks, null);
        }
    }

    /** Places the apps on the desktop from the app verifier of the launcher. */
    public void verifyApplications() {
        verifyApplications(getCallbacks());
    }

    private static void collectComponents(ItemInfo item, HashSet<ComponentName> into) {
        if (item instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) item).intent;
            if (intent != null && intent.getComponent() != null) {
                into.add(intent.getComponent());
            }
        } else if (item instanceof FolderInfo) {
            for (ShortcutInfo info : ((FolderInfo) item).contents) {
                collectComponents(info, into);
            }
        }
    }

    /**
     * Adds the items to free cells of the desktop's last pages (new pages when they are full),
     * writes them to the database and binds them: LauncherModel$1 on the loader thread.
     */
    public void addAndBindAddedApps(Context context, ArrayList<? extends ItemInfo> workspaceApps,
            LauncherModel$Callbacks callbacks, ArrayList<AppInfo> allAppsApps) {
        // Nothing to place: returns without touching the loader thread.
        if (workspaceApps == null || workspaceApps.isEmpty()) {
            return;
        }
        // The list is copied, so the caller may change its own afterwards.
        runOnWorkerThread(new LauncherModel$1(this, context, allAppsApps, new ArrayList<>(workspaceApps), callbacks));
    }

    /** Places the items on the desktop for the launcher, as addAndBindAddedApps does. */
    public void addAndBindAddedWorkspaceApps(LauncherModel$Callbacks callbacks, ArrayList<ItemInfo> workspaceApps) {
        addAndBindAddedApps(mApp.getContext(), workspaceApps, callbacks, null);
    }

    /**
     * The shortcut another app made for the desktop (the result of ACTION_CREATE_SHORTCUT): its
     * intent, title and icon (bitmap or icon resource).
     */
    public ShortcutInfo infoFromShortcutIntent(Context context, Intent data) {
        // Reads the three standard shortcut extras; a missing intent means no shortcut.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Object bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (intent == null) {
            return null;
        }
        Bitmap icon = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;
        // A bitmap extra wins and counts as custom; otherwise the icon resource is looked up, and
        // any failure there falls back to the default icon.
        if (bitmap instanceof Bitmap) {
            icon = Utilities.createIconBitmap(context, (Bitmap) bitmap);
            customIcon = true;
        } else {
            Object extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra instanceof Intent.ShortcutIconResource) {
                iconResource = (Intent.ShortcutIconResource) extra;
                try {
                    android.content.res.Resources resources = context.getPackageManager()
                            .getResourcesForApplication(iconResource.packageName);
                    int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    icon = Utilities.createIconBitmap(context, mIconCache.getFullResIcon(resources, id));
                } catch (Exception e) {
                    // the default icon is used below
                }
            }
        }
        final ShortcutInfo info = new ShortcutInfo();
        if (icon == null) {
            // No usable icon: the default icon, marked as a fallback; the resource reference is
            // still kept with the item.
            icon = mIconCache.getDefaultIcon();
            info.usingFallbackIcon = true;
        }
        info.mIcon = icon;
        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /** Binds the widget list: from the loader's copy first when asked, then freshly read. */
    public void refreshAndBindWidgetsAndShortcuts(LauncherModel$Callbacks callbacks, boolean bindFirst) {
        // Runs on the loader thread through LauncherModel$14.
        runOnWorkerThread(new LauncherModel$14(this, bindFirst, callbacks));
    }

    public void bindWidgetsModel(final LauncherModel$Callbacks callbacks, final WidgetsModel model) {
        // Posted to the main thread and dropped unless callbacks is still the model's launcher
        // when it runs.
        mHandler.post(() -> {
            LauncherModel$Callbacks cb = getCallbacks();
            if (callbacks == cb && cb != null) {
                callbacks.bindWidgetsModel(model);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Package changes.

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Every change is applied to the current user's profile.
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The package name is the data uri's scheme-specific part: package:com.example.app
            // gives com.example.app.
            final String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // No package name: nothing to do.
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            // Mapping: CHANGED becomes an update; ADDED becomes an add, or an update when it
            // replaces; a replacing REMOVED stays OP_NONE and is dropped.
            int op = LauncherModel$PackageUpdatedTask.OP_NONE;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = LauncherModel$PackageUpdatedTask.OP_UPDATE;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    op = LauncherModel$PackageUpdatedTask.OP_REMOVE;
                }
                // else, we are replacing the package, so a PACKAGE_ADDED will be sent later.
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                op = replacing ? LauncherModel$PackageUpdatedTask.OP_UPDATE : LauncherModel$PackageUpdatedTask.OP_ADD;
            }
            if (op != LauncherModel$PackageUpdatedTask.OP_NONE) {
                enqueuePackageUpdated(new LauncherModel$PackageUpdatedTask(this, op, new String[]{packageName}, user));
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            // Apps back on external storage are added, then a full reload is asked for.
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                enqueuePackageUpdated(new LauncherModel$PackageUpdatedTask(this, LauncherModel$PackageUpdatedTask.OP_ADD, packages, user));
            }
            startLoaderFromBackground();
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            // Apps whose storage went away become an unavailable task: they leave the app list,
            // but their rows stay.
            String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            if (packages != null) {
                enqueuePackageUpdated(new LauncherModel$PackageUpdatedTask(this, LauncherModel$PackageUpdatedTask.OP_UNAVAILABLE, packages, user));
            }
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            // If we have changed locale we need to clear out the labels in all apps/workspace.
            mIconCache.flush();
            // Labels are read again through a full reload, now or when the launcher resumes; on a
            // configuration change only the icon cache is flushed.
            forceReload();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // Check if configuration change was an mcc/mnc change which would affect app resources
            // and we would need to clear out the labels in all apps/workspace. Same handling as
            // above for ACTION_LOCALE_CHANGED
            mIconCache.flush();
        }
    }

    void enqueuePackageUpdated(LauncherModel$PackageUpdatedTask task) {
        // Always posted, even from the loader thread, so the task runs after any loader task
        // already queued there.
        sWorker.post(task);
    }

    /**
     * The work of a package change, on the loader thread: the app list is brought up to date,
     * new apps go to the App Library and (iOS layouts) onto the desktop, removed apps leave the
     * desktop and the database.
     */
    void onPackagesUpdated(final LauncherModel$PackageUpdatedTask task) {
        final Context context = mApp.getContext();
        final String[] packages = task.packages;
        final UserHandleCompat user = task.user;
        // OP_REMOVE and OP_UNAVAILABLE both take the package's apps out of the list; they differ
        // below in whether desktop items are deleted.
        switch (task.op) {
            case LauncherModel$PackageUpdatedTask.OP_ADD:
                for (String p : packages) {
                    mBgAllAppsList.addPackage(context, p, user);
                }
                break;
            case LauncherModel$PackageUpdatedTask.OP_UPDATE:
                for (String p : packages) {
                    mBgAllAppsList.updatePackage(context, p, user);
                }
                break;
            case LauncherModel$PackageUpdatedTask.OP_REMOVE:
            case LauncherModel$PackageUpdatedTask.OP_UNAVAILABLE:
                for (String p : packages) {
                    mBgAllAppsList.removePackage(p, user);
                }
                break;
            default:
                break;
        }

        final ArrayList<AppInfo> added;
        final ArrayList<AppInfo> modified;
        final ArrayList<AppInfo> removedApps;
        // Drained under sBgLock, so the next task starts with empty lists.
        synchronized (sBgLock) {
            added = new ArrayList<>(mBgAllAppsList.added);
            mBgAllAppsList.added.clear();
            modified = new ArrayList<>(mBgAllAppsList.modified);
            mBgAllAppsList.modified.clear();
            removedApps = new ArrayList<>(mBgAllAppsList.removed);
            mBgAllAppsList.removed.clear();
        }

        final LauncherModel$Callbacks callbacks = getCallbacks();
        // Without a launcher the task ends here: the app list has changed, but the App Library,
        // desktop, database and widget cache have not.
        if (callbacks == null) {
            return;
        }

        if (!added.isEmpty()) {
            for (AppInfo app : added) {
                // On the OS14 layout each new app gets its App Library folder.
                if (Utilities.IS_OS14_LAUNCHER) {
                    addToAppLibrary(context, app);
                }
            }
            // iOS-style or drawerless layouts place new apps on the desktop and pass them as
            // drawer apps too; other layouts only add them to the drawer.
            if (Utilities.IS_IOS_LAUNCHER || LauncherApplication.DISABLE_ALL_APPS) {
                addAndBindAddedApps(context, added, callbacks, added);
            } else {
                mHandler.post(() -> {
                    LauncherModel$Callbacks cb = tryGetCallbacks(callbacks);
                    if (cb != null) {
                        cb.bindAppsAdded(null, null, null, added);
                    }
                });
            }
        }

        if (!modified.isEmpty()) {
            // Refresh the icons of the desktop items of these apps.
            synchronized (sBgLock) {
                for (AppInfo app : modified) {
                    // Every loaded item, folder contents included, that launches the app and has
                    // no custom icon gets the new icon and the app's title.
                    for (ItemInfo item : sBgDataModel.itemsIdMap) {
                        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                                && app.componentName.equals(((ShortcutInfo) item).intent.getComponent())
                                && !((ShortcutInfo) item).customIcon) {
                            ((ShortcutInfo) item).updateIcon(mIconCache);
                            item.title = app.title;
                        }
                    }
                }
            }
            mHandler.post(() -> {
                LauncherModel$Callbacks cb = tryGetCallbacks(callbacks);
                if (cb != null) {
                    cb.bindAppsUpdated(modified);
                }
            });
        }

        // Runs for an uninstall, and for any task whose app list lost apps, e.g. an update that
        // disabled one activity.
        if (task.op == LauncherModel$PackageUpdatedTask.OP_REMOVE || !removedApps.isEmpty()) {
            final ArrayList<String> removedPackages = new ArrayList<>();
            // Uninstall: every app item of the package goes. Update: only items of the components
            // that vanished. Unavailable: no item is deleted; the launcher only unbinds them.
            if (task.op == LauncherModel$PackageUpdatedTask.OP_REMOVE) {
                Collections.addAll(removedPackages, packages);
                for (String p : packages) {
                    removeItemsOfPackage(context, p);
                }
            } else if (task.op != LauncherModel$PackageUpdatedTask.OP_UNAVAILABLE) {
                for (AppInfo app : removedApps) {
                    removeItemsOfComponent(context, app.componentName);
                }
            }
            // matchPackageNamesOnly is true only for an uninstall.
            final boolean packageRemoved = task.op == LauncherModel$PackageUpdatedTask.OP_REMOVE;
            mHandler.post(() -> {
                LauncherModel$Callbacks cb = tryGetCallbacks(callbacks);
                if (cb != null) {
                    cb.bindComponentsRemoved(removedPackages, removedApps, packageRemoved);
                }
            });
        }

        // The widget list may have changed with the package.
        refreshWidgetCache(context);
    }

    private void removeItemsOfPackage(Context context, String packageName) {
        ArrayList<ItemInfo> toRemove = new ArrayList<>();
        synchronized (sBgLock) {
            // Scans the id map, so items inside folders are found too.
            for (ItemInfo item : sBgDataModel.itemsIdMap) {
                ComponentName cn = item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                        ? ((ShortcutInfo) item).intent.getComponent() : null;
                // Only app items (type 0) of the package; shortcuts that point into it stay.
                if (cn != null && packageName.equals(cn.getPackageName()) && item.itemType == 0) {
                    toRemove.add(item);
                }
            }
        }
        // Collected under sBgLock, removed after it is released.
        removeItems(context, toRemove);
    }

    private void removeItemsOfComponent(Context context, ComponentName component) {
        ArrayList<ItemInfo> toRemove = new ArrayList<>();
        synchronized (sBgLock) {
            for (ItemInfo item : sBgDataModel.itemsIdMap) {
                // The same test by exact component rather than by package.
                if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                        && component.equals(((ShortcutInfo) item).intent.getComponent()) && item.itemType == 0) {
                    toRemove.add(item);
                }
            }
        }
        removeItems(context, toRemove);
    }

    private static void removeItems(Context context, ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            // The containing folder is looked up among desktop folders, then App Library folders,
            // then drawer folders; a desktop or dock item has none and is only deleted.
            FolderInfo folder = sBgDataModel.folders.get(item.container);
            if (folder == null) {
                folder = sAppLibraryFolders.get(item.container);
            }
            if (folder == null) {
                folder = sAppsFolders.get(item.container);
            }
            if (folder != null && item instanceof ShortcutInfo) {
                folder.remove((ShortcutInfo) item, false);
            }
            // The row and the map entries go later, on the loader thread.
            deleteItemFromDatabase(context, item);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Database writes; each runs on the loader thread and keeps sBgDataModel in step.

    /**
     * Adds an item to the DB if it was not created previously, or move it to a new
     * <container, screen, cellX, cellY>
     */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        if (item.container == ItemInfo.NO_ID) {
            // From all apps
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            // From somewhere else
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /** Moves an item in the DB to a new <container, screen, cellX, cellY>. */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        // Fields change at once on the caller's thread; the row follows on the loader thread.
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;
        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screenId);
        updateItemInDatabaseHelper(context, values, item);
    }

    /**
     * Add an item to the database in a specified container. Sets the container, screen, cellX and
     * cellY fields of the item. Also assigns an ID to the item.
     */
    public static void addItemToDatabase(Context context, final ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        item.screenId = screenId;

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        // The item writes its own columns first; the id and coordinates are added after.
        item.onAddToDatabase(context, values);

        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        // No provider yet: as in loadWorkspace, asking the resolver for a type brings it up before
        // an id is asked for.
        if (provider == null) {
            cr.getType(LauncherSettings$Favorites.CONTENT_URI);
            provider = LauncherAppState.getLauncherProvider();
        }
        // The id is assigned on the caller's thread, so callers such as addToAppLibrary can use
        // item.id as soon as this returns, before the row exists.
        item.id = provider.generateNewItemId();
        values.put("_id", item.id);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);

        // Insert first, then the maps: itemsIdMap always, the desktop lists only for desktop and
        // dock items.
        runOnWorkerThread(() -> {
            cr.insert(LauncherSettings$Favorites.CONTENT_URI_NO_NOTIFICATION, values);
            // Lock on sBgLock *after* the db operation
            synchronized (sBgLock) {
                sBgDataModel.itemsIdMap.put(item.id, item);
                if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                    if (item instanceof FolderInfo) {
                        sBgDataModel.folders.put(item.id, (FolderInfo) item);
                    }
                    if (item instanceof LauncherAppWidgetInfo) {
                        sBgDataModel.appWidgets.add((LauncherAppWidgetInfo) item);
                    } else if (!sBgDataModel.workspaceItems.contains(item)) {
                        sBgDataModel.workspaceItems.add(item);
                    }
                }
            }
        });
    }

    /** Writes the values into the item's row. */
    public static void updateItemInDatabaseHelper(Context context, final ContentValues values, final ItemInfo item) {
        // The id and uri are taken now; the update runs on the loader thread.
        final long itemId = item.id;
        final Uri uri = LauncherSettings$Favorites.getContentUri(itemId);
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(() -> {
            cr.update(uri, values, null, null);
            updateItemArrays(item, itemId);
        });
    }

    /** Writes the values into the row of the item with that id. */
    public static void updateItemInDatabaseHelper(Context context, final ContentValues values, final long itemId) {
        final Uri uri = LauncherSettings$Favorites.getContentUri(itemId);
        final ContentResolver cr = context.getContentResolver();
        runOnWorkerThread(() -> {
            cr.update(uri, values, null, null);
            ItemInfo item;
            synchronized (sBgLock) {
                // An id the model does not hold still gets its row updated; only the maps are left
                // alone.
                item = sBgDataModel.itemsIdMap.get(itemId);
            }
            if (item != null) {
                updateItemArrays(item, itemId);
            }
        });
    }

    private static void updateItemArrays(ItemInfo item, long itemId) {
        // Lock on sBgLock *after* the db operation
        synchronized (sBgLock) {
            sBgDataModel.itemsIdMap.put(itemId, item);
            // Desktop and dock items that are not widgets are listed; an item that moved
            // elsewhere, e.g. into a folder, leaves workspaceItems. The widget list is not touched
            // here.
            if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT) {
                if (!(item instanceof LauncherAppWidgetInfo) && !sBgDataModel.workspaceItems.contains(item)) {
                    sBgDataModel.workspaceItems.add(item);
                }
            } else {
                sBgDataModel.workspaceItems.remove(item);
            }
        }
    }

    /** Writes every field of the item into its row. */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        final ContentValues values = new ContentValues();
        // Every column the item writes, plus its coordinates.
        item.onAddToDatabase(context, values);
        item.updateValuesWithCoordinates(values, item.cellX, item.cellY);
        updateItemInDatabaseHelper(context, values, item);
    }

    /** Removes the specified item from the database. */
    public static void deleteItemFromDatabase(Context context, final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        // Uri built from the id at call time; the delete and the map removals run on the loader
        // thread.
        final Uri uriToDelete = LauncherSettings$Favorites.getContentUri(item.id);
        runOnWorkerThread(() -> {
            cr.delete(uriToDelete, null, null);
            synchronized (sBgLock) {
                // Removed from each map it may be in: folders, widgets or workspace items, the id
                // map and the icon blob cache.
                if (item instanceof FolderInfo) {
                    sBgDataModel.folders.remove(item.id);
                }
                if (item instanceof LauncherAppWidgetInfo) {
                    sBgDataModel.appWidgets.remove(item);
                } else {
                    sBgDataModel.workspaceItems.remove(item);
                }
                sBgDataModel.itemsIdMap.remove(item.id);
                sBgDbIconCache.remove(item);
            }
        });
    }

    /** Remove the contents of the specified folder from the database, and the folder itself. */
    public static void deleteFolderContentsFromDatabase(Context context, final FolderInfo info) {
        final ContentResolver cr = context.getContentResolver();
        // Runs on the loader thread through LauncherModel$12.
        runOnWorkerThread(new LauncherModel$12(cr, info, context, null));
    }

    /** Forgets the folder's marks as toolbox or most-used folder. */
    public static void removeFolderKey(Context context, FolderInfo info) {
        FolderInfo.removeFolderKey(context, info.id);
    }

    /** Drops the swipe gestures saved for the dock item (groups "id::dir::action::app::intent"). */
    public static void checkRemoveSmallGuestureSave(Context context, long itemId) {
        // No saved gestures: nothing to do.
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_app_up_and_down", null);
        if (saved == null) {
            return;
        }
        // split drops trailing empty strings, so a trailing separator adds no field.
        String[] split = saved.split("::");
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        // Walks whole groups of five: "7::up::a::b::c::9::down::d::e::f" with itemId 7 keeps
        // "9::down::d::e::f::". Fields after the last full group are not kept.
        for (int i = 0; i + 4 < split.length; i += 5) {
            if (split[i].equals(String.valueOf(itemId))) {
                changed = true;
                continue;
            }
            for (int j = 0; j < 5; j++) {
                // Each kept field is rewritten followed by a separator.
                kept.append(split[i + j]).append("::");
            }
        }
        // Written only when a group was dropped.
        if (changed) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("pref_dock_app_up_and_down", kept.toString()).commit();
        }
    }

    /** Writes the desktop's page order. */
    public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        // Copied, so the caller's list keeps its negative ids.
        final ArrayList<Long> screensCopy = new ArrayList<>(screens);
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = LauncherSettings$WorkspaceScreens.CONTENT_URI;

        // Remove any negative screen ids -- these aren't persisted
        Iterator<Long> iter = screensCopy.iterator();
        while (iter.hasNext()) {
            long id = iter.next();
            if (id < 0) {
                iter.remove();
            }
        }
        // Written on the loader thread through LauncherModel$11.
        runOnWorkerThread(new LauncherModel$11(cr, uri, screensCopy));
    }

    /** The desktop's pages from the database, screenRank to id. */
    public static TreeMap<Integer, Long> loadWorkspaceScreensDb(Context context) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri screensUri = LauncherSettings$WorkspaceScreens.CONTENT_URI;
        final Cursor sc = contentResolver.query(screensUri, null, null, null, null);
        // Keyed by rank, so iteration yields page order; two rows of one rank keep the one read
        // later.
        TreeMap<Integer, Long> orderedScreens = new TreeMap<>();
        if (sc == null) {
            // No cursor: no pages.
            return orderedScreens;
        }
        try {
            final int idIndex = sc.getColumnIndexOrThrow("_id");
            final int rankIndex = sc.getColumnIndexOrThrow("screenRank");
            while (sc.moveToNext()) {
                long screenId = sc.getLong(idIndex);
                int rank = sc.getInt(rankIndex);
                orderedScreens.put(rank, screenId);
            }
        } finally {
            sc.close();
        }
        return orderedScreens;
    }

    /** Returns true if the shortcuts already exists in the database. */
    public static boolean shortcutExists(Context context, String title, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        // The App Library's copies of the apps (its folders and their contents) do not count.
        String library = String.valueOf(CONTAINER_APP_LIBRARY);
        // Matches title and intent uri exactly, leaving out the App Library's folders (container
        // -300) and the apps inside them (container one of those folders' ids).
        Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI, new String[]{"title", "intent"},
                "title=? and intent=? and container<>? and container not in (select _id from " + LauncherProvider.TABLE_FAVORITES + " where container=?)",
                new String[]{title, intent.toUri(0), library, library}, null);
        boolean result = false;
        if (c != null) {
            try {
                // Any matching row counts.
                result = c.moveToFirst();
            } finally {
                c.close();
            }
        }
        return result;
    }

    /** The icon resource name stored with a launcher widget's row. */
    public static String queryMyWidgetIcon(Context context, long id) {
        Cursor c = context.getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"iconResource"}, "_id=?", new String[]{String.valueOf(id)}, null);
        if (c == null) {
            return null;
        }
        try {
            // Null when the row is absent.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Items of the desktop from the database, in their cells. */
    static ArrayList<ItemInfo> getItemsInLocalCoordinates(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        final ContentResolver cr = context.getContentResolver();
        // Desktop rows only; dock and folder items are not read.
        Cursor c = cr.query(LauncherSettings$Favorites.CONTENT_URI,
                new String[]{"itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"},
                "container=?", new String[]{String.valueOf(CONTAINER_DESKTOP)}, null);
        if (c == null) {
            return items;
        }
        try {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.itemType = c.getInt(0);
                item.container = c.getLong(1);
                item.screenId = c.getInt(2);
                item.cellX = c.getInt(3);
                item.cellY = c.getInt(4);
                // Spans of 0 count as one cell.
                item.spanX = Math.max(1, c.getInt(5));
                item.spanY = Math.max(1, c.getInt(6));
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    /**
     * The first free cell, row by row, on the pages from firstScreenIndex on; null when all of
     * them are full.
     */
    public static Pair<Long, int[]> findNextAvailableIconSpace(Context context, int firstScreenIndex,
            ArrayList<Long> workspaceScreens) {
        final ArrayList<ItemInfo> items = getItemsInLocalCoordinates(context);
        // Grid size from settings, replaced by the device profile's when the grid has been set up.
        int xCount = SettingData.getDesktopGridColumn(context);
        int yCount = SettingData.getDesktopGridRow(context);
        DynamicGrid grid = LauncherAppState.getInstance(context).getDynamicGrid();
        if (grid != null) {
            xCount = (int) grid.getDeviceProfile().numColumns;
            yCount = (int) grid.getDeviceProfile().numRows;
        }
        // Clamped to the pages: -3 starts at 0; 10 with four pages becomes 4, the loop never runs
        // and the result is null.
        firstScreenIndex = Math.max(0, Math.min(firstScreenIndex, workspaceScreens.size()));
        for (int screen = firstScreenIndex; screen < workspaceScreens.size(); screen++) {
            long screenId = workspaceScreens.get(screen);
            // occupied[x][y], built from this page's database rows only.
            boolean[][] occupied = new boolean[xCount][yCount];
            for (ItemInfo item : items) {
                if (item.screenId != screenId) {
                    continue;
                }
                // Cells past the grid's edges are clipped and negative cells skipped, so a stale
                // row cannot index out of range.
                for (int x = item.cellX; x < item.cellX + item.spanX && x < xCount; x++) {
                    for (int y = item.cellY; y < item.cellY + item.spanY && y < yCount; y++) {
                        if (x >= 0 && y >= 0) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
            // Row by row, left to right: with four columns, a 2x1 item at (0,0) and another at
            // (2,0), the first free cell is (3,0).
            for (int y = 0; y < yCount; y++) {
                for (int x = 0; x < xCount; x++) {
                    if (!occupied[x][y]) {
                        return new Pair<>(screenId, new int[]{x, y});
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Hidden and private-folder apps.

    /** Takes the desktop and dock icons of the hidden apps off the desktop and out of the database. */
    public static void removeShortcutByHideSystemWide(Context context, ArrayList<App> apps) {
        // Nothing hidden: nothing to do.
        if (apps == null || apps.isEmpty()) {
            return;
        }
        ArrayList<ItemInfo> toRemove = new ArrayList<>();
        final ArrayList<AppInfo> removed = new ArrayList<>();
        synchronized (sBgLock) {
            // Only desktop and dock shortcuts; folder contents are handled by
            // removeFoldersByHideOrPfolderSave.
            for (ItemInfo item : sBgDataModel.workspaceItems) {
                if (!(item instanceof ShortcutInfo)) {
                    continue;
                }
                for (App app : apps) {
                    if (app.equal(item)) {
                        toRemove.add(item);
                        // A bare AppInfo carrying only component and user, for
                        // bindComponentsRemoved.
                        AppInfo info = new AppInfo();
                        info.componentName = ((ShortcutInfo) item).intent.getComponent();
                        info.user = item.user;
                        removed.add(info);
                        break;
                    }
                }
            }
        }
        removeItems(context, toRemove);
        // Model and table first, then the launcher is told on the main thread.
        bindRemoved(removed);
    }

    /**
     * Takes the hidden apps (hide set) or the private-folder apps out of the desktop's folders; a
     * private folder (item type -4) keeps its private apps.
     */
    public static void removeFoldersByHideOrPfolderSave(Context context, ArrayList<App> apps, boolean hide) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        ArrayList<ItemInfo> toRemove = new ArrayList<>();
        final ArrayList<AppInfo> removed = new ArrayList<>();
        synchronized (sBgLock) {
            for (FolderInfo folder : sBgDataModel.folders) {
                // When saving the private folder (hide false), private folders keep their apps;
                // with hide true every folder loses the hidden ones.
                if (!hide && folder.itemType == -4) {
                    continue;
                }
                for (ShortcutInfo info : folder.contents) {
                    for (App app : apps) {
                        if (app.equal(info)) {
                            toRemove.add(info);
                            AppInfo removedInfo = new AppInfo();
                            removedInfo.componentName = info.intent.getComponent();
                            removedInfo.user = info.user;
                            removed.add(removedInfo);
                            break;
                        }
                    }
                }
            }
        }
        removeItems(context, toRemove);
        bindRemoved(removed);
    }

    private static void bindRemoved(final ArrayList<AppInfo> removed) {
        // Nothing removed, or no app state yet: the launcher is not told.
        if (removed.isEmpty()) {
            return;
        }
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app == null) {
            return;
        }
        final LauncherModel model = app.getModel();
        // Posted to the model's main-thread handler; the launcher is looked up when it runs.
        model.mHandler.post(() -> {
            LauncherModel$Callbacks callbacks = model.getCallbacks();
            if (callbacks != null) {
                // No package names and matchPackageNamesOnly false, so removal goes by the
                // components in removed.
                callbacks.bindComponentsRemoved(new ArrayList<String>(), removed, false);
            }
        });
    }

    // ---------------------------------------------------------------------------------------

    /** Orders items by title the way the drawer and folders list them. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        // A new Collator for the default locale on each call, so a locale change is picked up by
        // the next comparator.
        final Collator collator = Collator.getInstance();
        return new LauncherModel$18(collator, 0);
    }

    /** Orders shortcuts by title, then by component. */
    public static Comparator<ShortcutInfo> getShortcutNameComparator() {
        return new LauncherModel$17(Collator.getInstance());
    }
}
