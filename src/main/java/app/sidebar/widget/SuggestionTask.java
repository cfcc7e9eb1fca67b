/*
 * Does work for sidebar and theme views on a background thread and applies the outcome on the main
 * thread. In mode 0, doInBackground rebuilds a SuggestWidget's two shortcut lists from the
 * recent-apps list. If the second list still has room, it adds fixed entries and resolved system
 * apps, and onPostExecute later hands copies of the lists to the widget's adapters. The other
 * modes decode an image path, set it as the wallpaper and then tell the theme view to dismiss its
 * progress and refresh.
 */
package app.sidebar.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.x.launcher.R;
import com.jallevia.launcher.IconCache;
import com.jallevia.launcher.IntentDebug;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Mode 0 loads the suggested shortcuts of a {@link SuggestWidget}; mode 1 and any other mode
 * set the wallpaper from an image file for a theme tab view.
 */
public final class SuggestionTask extends AsyncTask<Object, Object, Object> {

    /**
     * Picks the branch in both doInBackground and onPostExecute, and also fixes target's real
     * type, so mode and target must match the constructor that was used.
     */
    public final int mode;
    public final Object target;

    public SuggestionTask(SuggestWidget target) {
        this.mode = 0;
        // Held weakly so the widget can be collected while the task runs; each phase that then
        // finds null skips its work.
        this.target = new WeakReference<>(target);
    }

    public SuggestionTask(TabView target, int mode) {
        this.mode = mode;
        // The target must be a MineThemeTabView for mode 1 and a MineThemeView for any other mode,
        // because the branches cast to those types.
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Object target = this.target;
        switch (mode) {
            case 0:
                SuggestWidget widget = ((WeakReference<SuggestWidget>) target).get();
                if (widget == null) {
                    return null;
                }

                Context context = widget.context;
                ArrayList<ShortcutItem> pList = widget.primaryItems;
                int count = 0;

                // If clearing throws, the task returns 0 at once and never touches the second
                // list.
                try {
                    pList.clear();
                } catch (Exception e) {
                    return count;
                }

                ArrayList<ShortcutItem> sList = widget.secondaryItems;

                try {
                    sList.clear();
                    // Recent favourites come back as flattened component names; entries that can't
                    // be unflattened are skipped by the loop.
                    ArrayList<String> recentAppsList = DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1);
                    IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
                    if (recentAppsList.size() > 0) {
                        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
                        for (int i = 0; i < recentAppsList.size(); i++) {
                            Intent intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName intentComponentName = ComponentName.unflattenFromString(recentAppsList.get(i));
                            if (intentComponentName == null) {
                                continue;
                            }
                            final ShortcutInfo shortcutInfo = new ShortcutInfo();
                            intent.setComponent(intentComponentName);
                            // Title and icon are looked up for the current user with the activity
                            // that the launcher intent resolves to.
                            iconCache.getTitleAndIcon(shortcutInfo, intentComponentName, launcherApps.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(),
                                    false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shortcutInfo.intent = intent;
                            ShortcutItem shortcutItem = new ShortcutItem(shortcutInfo, shortcutInfo.title, intentComponentName.toString(), shortcutInfo.getIcon(iconCache));
                            // The first list fills before the second. With 20 recents, entries 1–8
                            // go to the first list, 9–16 to the second, and the loop breaks after
                            // the sixteenth.
                            if (pList.size() < 8) {
                                pList.add(shortcutItem);
                                count++;
                            } else if (sList.size() < 8) {
                                sList.add(shortcutItem);
                                count++;
                            }
                            if (pList.size() >= 8 && sList.size() >= 8) {
                                break;
                            }
                        }
                    }

                    // The fixed entries are added only while the second list has fewer than eight
                    // items, which means fewer than sixteen recents were loaded. Each entry goes
                    // to the first list with room, and the count rises for each one whether or not
                    // a list took it.
                    if (sList.size() < 8) {
                        ShortcutInfo appinfo = new ShortcutInfo();
                        // The settings and theme entries take their icons from bundled drawables,
                        // turned into bitmaps, and launch through AppUtil intents.
                        appinfo.title = context.getResources().getString(R.string.launcher_setting);
                        appinfo.intent = AppUtil.getIntent("com.model.x.launcher", "launcher_setting");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ios_theme_launcher_setting);
                        appinfo.mIcon = Utilities.createIconBitmap(context, drawable);
                        final ShortcutItem shortcutItem = new ShortcutItem(appinfo, appinfo.title, "com.model.x.launcher", appinfo.getIcon(iconCache));

                        if (pList.size() < 8) {
                            pList.add(shortcutItem);
                        } else if (sList.size() < 8) {
                            sList.add(shortcutItem);
                        }
                        count++;

                        ShortcutInfo appinfo1 = new ShortcutInfo();
                        appinfo1.title = context.getResources().getString(R.string.theme);
                        appinfo1.intent = AppUtil.getIntent("com.model.x.launcher", "theme");
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ios_theme_themes);
                        appinfo1.mIcon = Utilities.createIconBitmap(context, drawable1);
                        final ShortcutItem shortcutItem1 = new ShortcutItem(appinfo1, appinfo1.title, "com.model.x.launcher", appinfo1.getIcon(iconCache));

                        if (pList.size() < 8) {
                            pList.add(shortcutItem1);
                        } else if (sList.size() < 8) {
                            sList.add(shortcutItem1);
                        }
                        count++;

                        // The gallery, calendar, camera and email intents come from AppUtil. Each
                        // one is skipped when null; otherwise it is resolved and placed through
                        // addShortcut, in this order.
                        PackageManager pm = widget.getContext().getPackageManager();
                        Intent addedApp;

                        addedApp = AppUtil.getGalleryIntent(pm);
                        IntentDebug.dump(addedApp);
                        if (addedApp != null) {
                            count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);
                        }
                        addedApp = AppUtil.getCalenderIntent(pm);
                        IntentDebug.dump(addedApp);
                        if (addedApp != null) {
                            count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);
                        }

                        addedApp = AppUtil.getCameraIntent(pm);
                        IntentDebug.dump(addedApp);
                        if (addedApp != null) {
                            count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);
                        }

                        addedApp = AppUtil.getEmailIntent(pm);
                        IntentDebug.dump(addedApp);
                        if (addedApp != null) {
                            count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);
                        }

                        // The music entry is a generic MAIN intent in the music category and is
                        // always tried; addShortcut drops it if no activity resolves.
                        addedApp = new Intent(Intent.ACTION_MAIN);
                        addedApp.addCategory(Intent.CATEGORY_APP_MUSIC);
                        addedApp.toString();
                        count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);

                        // The intent from AppUtil.getGPIntent is tried last.
                        addedApp = AppUtil.getGPIntent();
                        count = SuggestWidget.addShortcut(widget, iconCache, addedApp, count);
                    }

                } catch (Exception ignored) {
                }
                // Any failure while loading ends the load early. The count so far is returned, and
                // the lists keep whatever was added before the failure.
                return count;
            case 1:
                // params must hold the image path at index 0. The third argument decides whether a
                // failed decode stops the wallpaper change.
                return changeWallpaper(((MineThemeTabView) target).context, decodeBitmap((String[]) params), false);
            default:
                return changeWallpaper(((MineThemeView) target).context, decodeBitmap((String[]) params), true);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        int count;
        Object target = this.target;
        switch (mode) {
            case 0:
                // This is the Integer count from doInBackground; the widget update below uses only
                // the lists.
                result = (Integer) result;
                super.onPostExecute(result);
                SuggestWidget widget = ((WeakReference<SuggestWidget>) target).get();
                if (widget != null) {
                    // The lists are published one second later, and only if the widget was still
                    // reachable when the task finished.
                    widget.postDelayed(() -> {
                        // Copies of the loaded lists are shown: the first eight apps, and the rest
                        // under the expand arrow. The next load refills the lists themselves off
                        // the main thread, so the adapters never read them.
                        widget.loaded = true;
                        widget.primaryAdapter.items = new ArrayList<>(widget.primaryItems);
                        widget.primaryAdapter.notifyDataSetChanged();
                        widget.allAdapter.items = new ArrayList<>(widget.secondaryItems);
                        widget.allAdapter.notifyDataSetChanged();
                        widget.moreIcon.setVisibility(widget.secondaryItems.isEmpty() ? View.GONE : View.VISIBLE);
                    }, 1000L);
                }
                return;
            case 1:
                result = (Void) result;
                count = MineThemeTabView.DEFAULT_INDEX;
                MineThemeTabView view = (MineThemeTabView) target;
                // The theme view drops its progress UI and refreshes once the wallpaper step ends,
                // whether or not a wallpaper was applied.
                view.dismissProgressAndRefresh();
                super.onPostExecute(result);
                return;
            default:
                result = (Void) result;
                count = MineThemeView.DEFAULT_INDEX;
                ((MineThemeView) target).dismissProgressAndRefresh();
                super.onPostExecute(result);
        }
    }

    @Nullable
    private static Bitmap decodeBitmap(@NonNull String[] name) {
        String file = name[0];
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file);
        } catch (OutOfMemoryError | Exception ignored) {
        }
        return bitmap;
    }

    // When checkBitmap is false the wallpaper is applied even if decoding failed.
    @Nullable
    private static Void changeWallpaper(@NonNull Context context, @Nullable Bitmap bitmap, boolean checkBitmap) {
        // With checking on, a null bitmap skips every wallpaper step. Otherwise the bitmap is
        // cropped to the PointF that getWallpaperSuggest computes from resources and the window
        // manager, set as the wallpaper, and the suggested dimension is saved.
        if (!checkBitmap || bitmap != null) {
            Resources r = context.getResources();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            PointF bands = WallpaperUtils.getWallpaperSuggest(r, wm);
            bitmap = WallpaperUtils.cropWallpaperBitmap(bitmap, bands, null);
            WallpaperUtils.realSetWallpaper(context, bitmap, bands);
            WallpaperUtils.saveSuggestWallpaperDimension(context);
        }
        // Returns null in every case; the Void result only signals to onPostExecute that the work
        // is done.
        return null;
    }
}
