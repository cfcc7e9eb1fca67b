package com.jallevia.launcher;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.util.ComponentKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.palette.ColorScheme;
import app.util2.BitmapRequest;
import app.util2.IconShape;
import app.util2.IconShapeHelper;
import app.util2.PrimeHelper;

/**
 * Cache of application icons and titles, drawn in the current icon theme. Icons can be made from
 * any thread.
 */
public class IconCache {

    /** Theme that paints every icon on a shape in colours taken from the wallpaper. */
    public static final String WALLPAPER_ADAPTER_THEME = "com.model.x.launcher.wallpaper_adapter";

    /**
     * One cached icon and title per component and user.
     */
    private static class CacheEntry {
        public Bitmap icon;
        public CharSequence title;
        /** Set when the user edited the icon or title; kept over theme refreshes. */
        public boolean custom;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Keyed by component and user; every access holds the lock on this map.
     */
    private final HashMap<ComponentKey, CacheEntry> mCache = new HashMap<>(50);
    private final int mIconDpi;
    private Bitmap mDefaultIcon;

    private String mThemePackage;
    private ThemeUtil mThemeUtil;

    /** Set when the theme changed since the icons were last made, so the next load refreshes. */
    public boolean mHadChangeTheme;

    /** Colours of the wallpaper-adapted theme. */
    private int mColorBg = Color.WHITE;
    private int mColorFg = Color.DKGRAY;
    private ColorScheme mColorScheme;

    public IconCache(Context context) {
        // The application context is used, so the cache does not keep an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPackageManager = mContext.getPackageManager();
        mIconDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        mThemePackage = SettingData.getThemePackageName(mContext);
        mThemeUtil = new ThemeUtil(mContext, mThemePackage);
    }

    /** Uses the theme of the given package for every icon made from now on. */
    public void setThemePackage(String themePackage) {
        if (!TextUtils.equals(mThemePackage, themePackage)) {
            mThemePackage = themePackage;
            mThemeUtil = new ThemeUtil(mContext, themePackage);
            mHadChangeTheme = true;
            // Entries the user edited survive this flush.
            flush();
        }
    }

    public String getThemePackage() {
        return mThemePackage;
    }

    public ThemeUtil getThemeUtil() {
        return mThemeUtil;
    }

    /**
     * Makes this cache a temporary one for a preview: drops what was loaded so every icon is made
     * again in the theme set on it, without touching the launcher's cache.
     */
    public void setTempIconCache() {
        // Unlike flush, this drops the user's edited entries too.
        synchronized (mCache) {
            mCache.clear();
        }
    }

    public int getColorBg() {
        return mColorBg;
    }

    public int getColorFg() {
        return mColorFg;
    }

    public ColorScheme getColorScheme() {
        return mColorScheme;
    }

    /**
     * Takes the wallpaper-adapted colours from the current wallpaper and, when that theme is in
     * use, makes the icons again.
     */
    public void updateColorAdapter() {
        updateColorAdapterPreview();
        // Under other themes only the colours are updated, so a later switch or preview can use
        // them.
        if (TextUtils.equals(mThemePackage, WALLPAPER_ADAPTER_THEME)) {
            flush();
        }
    }

    /** Takes the wallpaper-adapted colours from the current wallpaper. */
    public void updateColorAdapterPreview() {
        Bitmap wallpaper = null;
        try {
            Drawable drawable = WallpaperManager.getInstance(mContext).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                wallpaper = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                // Non-bitmap wallpapers are drawn into at most 256 x 256; for example, a 1080 x
                // 2400 drawable is scaled into 256 x 256, which is enough for Palette.
                wallpaper = Bitmap.createBitmap(Math.min(drawable.getIntrinsicWidth(), 256),
                        Math.min(drawable.getIntrinsicHeight(), 256), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(wallpaper);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        } catch (Exception e) {
            // no readable wallpaper: the colours stay as they are
        }
        if (wallpaper == null) {
            return;
        }
        Palette palette = Palette.from(wallpaper).generate();
        // Background falls back from light muted to light vibrant, then dominant, then the
        // previous background. Foreground falls back from dark vibrant to dark muted, then the
        // previous foreground.
        int dominant = palette.getDominantColor(mColorBg);
        mColorBg = palette.getLightMutedColor(palette.getLightVibrantColor(dominant));
        mColorFg = palette.getDarkVibrantColor(palette.getDarkMutedColor(mColorFg));
        mColorScheme = new ColorScheme(wallpaper);
    }

    public Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            d = resources.getDrawableForDensity(iconId, mIconDpi, null);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        // A missing or unloadable resource yields the system's default app icon.
        return (d != null) ? d : getFullResDefaultActivityIconInternal();
    }

    private Drawable getFullResDefaultActivityIconInternal() {
        return Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, mIconDpi, null);
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        Resources resources;
        try {
            resources = mPackageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            int iconId = info.getIconResource();
            // An icon resource of 0 means the activity has none.
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        }
        return getFullResDefaultActivityIcon();
    }

    private Bitmap makeDefaultIcon() {
        Drawable d = getFullResDefaultActivityIcon();
        return Utilities.createIconBitmap(mContext, d);
    }

    public boolean isDefaultIcon(Bitmap icon) {
        // Compared by reference, not by pixels: only the one shared default bitmap, or null,
        // counts.
        return icon == null || icon == getDefaultIcon();
    }

    public Bitmap getDefaultIcon() {
        // Made on first use and then reused, so isDefaultIcon can compare by reference.
        if (mDefaultIcon == null) {
            mDefaultIcon = makeDefaultIcon();
        }
        return mDefaultIcon;
    }

    /** Forgets the icon and title of one component. */
    public void remove(ComponentName componentName) {
        synchronized (mCache) {
            Iterator<ComponentKey> it = mCache.keySet().iterator();
            while (it.hasNext()) {
                // Drops the component for every user.
                if (it.next().componentName.equals(componentName)) {
                    it.remove();
                }
            }
        }
    }

    /** Forgets the icon and title of one component in one user. */
    public void remove(ComponentName componentName, UserHandleCompat user) {
        synchronized (mCache) {
            mCache.remove(new ComponentKey(componentName, user));
        }
    }

    /** The current theme's own icon of the component, or null when the theme has none. */
    public Bitmap getThemeIconFromIconCache(ComponentName componentName) {
        Drawable themed = mThemeUtil.getThemeIcon(componentName);
        return themed == null ? null : Utilities.createIconBitmap(mContext, themed);
    }

    /** Forgets the icons of every component of a package. */
    public void removeIconsForPkg(String packageName) {
        synchronized (mCache) {
            Iterator<ComponentKey> it = mCache.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().componentName.getPackageName().equals(packageName)) {
                    it.remove();
                }
            }
        }
    }

    /** Empties the cache: the next request makes each icon again. */
    public void flush() {
        synchronized (mCache) {
            Iterator<Map.Entry<ComponentKey, CacheEntry>> it = mCache.entrySet().iterator();
            while (it.hasNext()) {
                if (!it.next().getValue().custom) {
                    it.remove();
                }
            }
        }
    }

    /** Empties the cache, the user's edited icons too. */
    public void clear() {
        synchronized (mCache) {
            mCache.clear();
        }
    }

    /**
     * Stores an icon and title the user chose for a component, shown from now on in place of the
     * app's own.
     */
    public void resetComponentNameCache(ComponentKey key, Bitmap icon, String title) {
        synchronized (mCache) {
            // An existing entry keeps its icon or title when null is passed for it.
            CacheEntry entry = mCache.get(key);
            if (entry == null) {
                entry = new CacheEntry();
                mCache.put(key, entry);
            }
            if (icon != null) {
                entry.icon = icon;
            }
            if (title != null) {
                entry.title = title;
            }
            // Marked so that flush keeps it.
            entry.custom = true;
        }
    }

    /** Fills the app's title and icon from the cache, loading them if needed. */
    public void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        synchronized (mCache) {
            CacheEntry entry = cacheLocked(application.componentName, info, application.user);
            application.title = entry.title;
            application.iconBitmap = entry.icon;
        }
    }

    /**
     * Fills the item's title and icon for the component. With usePkgIcon and no activity info, the
     * package's icon and label are used.
     */
    public void getTitleAndIcon(ItemInfo item, ComponentName component, LauncherActivityInfoCompat info,
            UserHandleCompat user, boolean usePkgIcon) {
        synchronized (mCache) {
            CacheEntry entry;
            if (info == null && usePkgIcon) {
                // Package entries are built on each call and are never stored in the map.
                entry = packageEntryLocked(component, user);
            } else {
                entry = cacheLocked(component, info, user);
            }
            item.title = entry.title;
            if (item instanceof ShortcutInfo) {
                ((ShortcutInfo) item).mIcon = entry.icon;
                ((ShortcutInfo) item).usingFallbackIcon = isDefaultIcon(entry.icon);
            } else if (item instanceof AppInfo) {
                ((AppInfo) item).iconBitmap = entry.icon;
            }
        }
    }

    public Bitmap getIcon(Intent intent, UserHandleCompat user) {
        if (intent == null) {
            return getDefaultIcon();
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved to one activity; if none resolves, the default icon
            // is returned.
            ResolveInfo resolveInfo = mPackageManager.resolveActivity(intent, 0);
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                return getDefaultIcon();
            }
            component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        }
        synchronized (mCache) {
            LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext).resolveActivity(
                    new Intent(intent).setComponent(component), user);
            return cacheLocked(component, info, user).icon;
        }
    }

    public CharSequence getTitle(ComponentName component, UserHandleCompat user) {
        synchronized (mCache) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
            LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
            return cacheLocked(component, info, user).title;
        }
    }

    private CacheEntry cacheLocked(ComponentName componentName, LauncherActivityInfoCompat info, UserHandleCompat user) {
        ComponentKey key = new ComponentKey(componentName, user);
        CacheEntry entry = mCache.get(key);
        // Entries are made once: later calls return the stored entry even when different info is
        // passed.
        if (entry == null) {
            entry = new CacheEntry();
            mCache.put(key, entry);
            if (info != null) {
                entry.title = info.getLabel();
                entry.icon = themeIcon(componentName, info.getIcon(mIconDpi));
            } else {
                CacheEntry pkg = packageEntryLocked(componentName, user);
                entry.title = pkg.title;
                entry.icon = pkg.icon;
            }
            if (entry.title == null) {
                // Last fallback for the title is the short class name, e.g. ".MainActivity".
                entry.title = componentName.getShortClassName();
            }
        }
        return entry;
    }

    private CacheEntry packageEntryLocked(ComponentName componentName, UserHandleCompat user) {
        CacheEntry entry = new CacheEntry();
        try {
            entry.title = mPackageManager.getApplicationLabel(
                    mPackageManager.getApplicationInfo(componentName.getPackageName(), 0));
            entry.icon = themeIcon(componentName, mPackageManager.getApplicationIcon(componentName.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is unknown, its name becomes the title and the icon is the default
            // one.
            entry.title = componentName.getPackageName();
            entry.icon = getDefaultIcon();
        }
        return entry;
    }

    /** The icon of a component in the current theme, made from the app's own icon. */
    private Bitmap themeIcon(ComponentName componentName, Drawable appIcon) {
        // Order of precedence: the theme's own icon, then the wallpaper-adapted shape, then the
        // theme's icon background, then the icon shape, else the plain icon.
        Drawable themed = mThemeUtil.getThemeIcon(componentName);
        if (themed != null) {
            return Utilities.createIconBitmap(mContext, themed);
        }
        if (appIcon == null) {
            return getDefaultIcon();
        }
        Bitmap icon = Utilities.createIconBitmap(mContext, appIcon);
        if (TextUtils.equals(mThemePackage, WALLPAPER_ADAPTER_THEME)) {
            return Utilities.createWallpaperAdapterBitmap(null, icon, true, mContext, null, mColorBg, mColorFg,
                    IconShape.wallpaperAdapterShape);
        }
        Drawable back = mThemeUtil.getIconBackgroundDrawable(componentName.getPackageName());
        if (back != null) {
            // Copied as mutable so the canvas can draw on it.
            Bitmap result = Utilities.createIconBitmap(mContext, back).copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            // A 1/8 inset: on a 192 px background, the icon is scaled to 144 x 144 and drawn at
            // (24, 24).
            int inset = result.getWidth() / 8;
            canvas.drawBitmap(Bitmap.createScaledBitmap(icon, result.getWidth() - 2 * inset,
                    result.getHeight() - 2 * inset, true), inset, inset, null);
            return result;
        }
        if (PrimeHelper.isIconShapeEnabled(mContext)) {
            return new IconShapeHelper(mContext, icon.getWidth()).createIcon(componentName.getPackageName(),
                    componentName.getClassName(), icon, PrimeHelper.getIconShape(mContext), new BitmapRequest(0), 1.0f, 0);
        }
        return icon;
    }

    /**
     * Drops the cached icons so that every icon on the launcher is made again in the theme, then
     * has the model rebind them.
     */
    public static void refreshIcons(Context context, IconCache iconCache) {
        iconCache.setThemePackage(SettingData.getThemePackageName(context));
        // setThemePackage flushes only when the package changed; this flush also covers an
        // unchanged theme.
        iconCache.flush();
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null) {
            app.getModel().forceReload();
        }
    }
}
