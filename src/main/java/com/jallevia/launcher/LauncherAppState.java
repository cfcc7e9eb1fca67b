package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Process-wide state of the launcher: the model, the icon cache, the device grid and the provider.
 */
public class LauncherAppState {

    /**
     * Holder of the single instance: get(context) makes it on first use, getNoCreate() only reads
     * it.
     */
    public static final class Holder {
        /**
         * Written once, under the holder's lock in get(context); getNoCreate() reads it without
         * taking that lock.
         */
        private LauncherAppState mValue;

        public synchronized LauncherAppState get(Context context) {
            if (mValue == null) {
                // The application context is kept whenever there is one, so this process-wide
                // state never holds on to an activity.
                mValue = new LauncherAppState(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context);
            }
            return mValue;
        }

        /**
         * Returns null until some caller has gone through get(context); it never creates the
         * state.
         */
        public LauncherAppState getNoCreate() {
            return mValue;
        }
    }

    public static final Holder INSTANCE = new Holder();

    /**
     * Weak, so this static never keeps the provider alive; callers of getLauncherProvider() must
     * allow for null.
     */
    private static WeakReference<LauncherProvider> sLauncherProvider;

    private final Context mContext;
    private final LauncherModel mModel;
    private final IconCache mIconCache;
    private DynamicGrid mDynamicGrid;

    /**
     * The handler is on the main looper, so onChange always runs on the main thread.
     */
    private final ContentObserver mFavoritesObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // A widget-id reset means the database was made again: everything reloads.
            mModel.resetLoadedState(false, true);
            // The reload runs at once unless the launcher is paused; a paused launcher reloads
            // when it resumes.
            mModel.startLoaderFromBackground();
        }
    };

    public static LauncherAppState getInstance(Context context) {
        return INSTANCE.get(context);
    }

    public static LauncherAppState getInstanceNoCreate() {
        return INSTANCE.getNoCreate();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        // The model takes the icon cache, so the cache must exist before the model is made.
        mModel = new LauncherModel(this, mIconCache);

        // Register intent receivers
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // The model itself is the receiver of the package broadcasts.
        registerSystemReceiver(context, mModel, filter);
        // A new filter without a data scheme: these broadcasts carry no package uri, and a filter
        // with a scheme would not match them.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerSystemReceiver(context, mModel, filter);

        // true: changes to uris below the reset uri also notify this observer.
        context.getContentResolver().registerContentObserver(LauncherProvider.CONTENT_APPWIDGET_RESET_URI, true,
                mFavoritesObserver);
    }

    /** Registers for broadcasts only the system sends. */
    static void registerSystemReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 an export flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out while system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** Called by the launcher when it is created: the model binds to it from now on. */
    public LauncherModel setLauncher(LauncherModel$Callbacks launcher) {
        // The model keeps only a weak reference to the launcher, so the activity is not held past
        // its life.
        mModel.initialize(launcher);
        return mModel;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public WidgetPreviewLoader getWidgetCache() {
        return WidgetPreviewLoader.getInstance(mContext);
    }

    static void setLauncherProvider(LauncherProvider provider) {
        // A later call replaces the earlier provider.
        sLauncherProvider = new WeakReference<>(provider);
    }

    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider == null ? null : sLauncherProvider.get();
    }

    /**
     * Works out the device profile for the display's sizes, once; the launcher calls this when it
     * is created, before it lays out its views.
     */
    public DeviceProfile initDynamicGrid(Context context, int minWidth, int minHeight, int width, int height,
            int availableWidth, int availableHeight) {
        // The grid is made once per process; every later call only updates its profile from the
        // new sizes.
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(context, context.getResources(), minWidth, minHeight, width, height,
                    availableWidth, availableHeight);
        }
        DeviceProfile grid = mDynamicGrid.getDeviceProfile();
        grid.updateFromConfiguration(context.getResources(), width, height, availableWidth, availableHeight, context, false);
        // Icon bitmaps are drawn at the profile's icon size from now on, so sizes cached for an
        // earlier profile are dropped.
        Utilities.sIconTextureWidth = Utilities.sIconTextureHeight = grid.iconSizePx;
        Utilities.S_ICON_SIZE_MAP.clear();
        return grid;
    }

    /** The same with the whole display available. */
    public DeviceProfile initDynamicGrid(Context context, int minWidth, int minHeight, int width, int height) {
        // The available size equals the full size here: no insets are taken off.
        return initDynamicGrid(context, minWidth, minHeight, width, height, width, height);
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }
}
