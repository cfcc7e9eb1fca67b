/*
 * Runnable whose mode 0 builds theme and wallpaper suggestions for the launcher. It parses a
 * config of online themes, keeps those not yet on disk and picks up to four, then picks up to six
 * recommended wallpapers. It stores both lists on the Launcher, copies them into the static
 * ToolboxActivity lists and broadcasts a change. Mode 1 initialises UMConfigure with the
 * launcher's application context, and any other mode updates the pages of an EditModePagedView.
 * Each mode expects target to have the matching type.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.toolboxlib.ToolboxActivity;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ActivityUtil;
import app.io.FavoriteSync;
import app.theme2.ThemeInfo;
import app.theme2.WallpaperData;
import toolbox.ThemeItem;
import toolbox.WallpaperItem2;

/**
 * Runnable that performs one of several tasks, selected by mode.
 */
public final class SuggestionsLoadTask implements Runnable {

    public final int mode;
    public final Object target;

    public SuggestionsLoadTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode){
            case 0: {
                // Load the suggested themes and wallpapers and hand them to the toolbox
                BitmapDrawable background = Launcher.sBackgroundIconBelow;
                Launcher launcher = (Launcher) target;
                ArrayList<ThemeInfo> suggestThemes = new ArrayList<>();
                String themeConfig = null;
                // A failure while fetching the config is swallowed and leaves themeConfig null.
                // That skips theme parsing but still publishes an empty theme list.
                try {
                    themeConfig = ThemeConfigService.getThemeConfig();
                } catch (Exception e) {
                }
                if (themeConfig != null) {
                    ArrayList<ThemeInfo> onlineThemes = new ArrayList<>();
                    try {
                        // Any JSON error, such as a missing theme_preview, category_name or
                        // tag_category array, jumps to the catch below and stops parsing. An error
                        // inside the theme loop leaves suggestThemes empty, since it is only
                        // filled after that loop.
                        JSONArray themeArray = new JSONObject(themeConfig).getJSONArray("themes");
                        for (int i = 0; i < themeArray.length(); i++) {
                            JSONObject themeObject = themeArray.getJSONObject(i);
                            ThemeInfo themeInfo = new ThemeInfo();
                            // These are the theme's own lists, so clearing and filling them below
                            // changes themeInfo directly.
                            ArrayList tagCategories = themeInfo.tagCategories;
                            ArrayList categoryNames = themeInfo.categoryNames;
                            ArrayList previewUrls = themeInfo.previewUrls;
                            themeInfo.themeName = themeObject.optString("theme_name");
                            themeInfo.imgFilePath = ActivityUtil.themeDir;
                            // Missing numeric fields fall back to the opt defaults: 0 for the ints
                            // and NaN for zip_size.
                            themeInfo.themeId = themeObject.optInt("theme_id");
                            themeInfo.likeCount = themeObject.optInt("theme_like");
                            themeInfo.zipSize = themeObject.optDouble("zip_size");
                            // Only a prime_tag of exactly 1 marks the theme as prime.
                            themeInfo.isPrime = themeObject.optInt("prime_tag") == 1;
                            previewUrls.clear();
                            JSONArray previewArray = themeObject.getJSONArray("theme_preview");
                            for (int j = 0; j < previewArray.length(); j++) {
                                // Uri.encode escapes every character outside the listed set. A
                                // space becomes %20, while slashes, colons, query marks and
                                // existing % escapes stay as they are.
                                previewUrls.add(Uri.encode(previewArray.getString(j), "-![.:/,%?&=]"));
                            }
                            if (previewUrls != null) {
                                // The first preview becomes previewUrl. An empty preview array
                                // makes get(0) throw, which ends parsing through the outer catch.
                                themeInfo.previewUrl = (String) previewUrls.get(0);
                            }
                            categoryNames.clear();
                            JSONArray categoryArray = themeObject.getJSONArray("category_name");
                            for (int j = 0; j < categoryArray.length(); j++) {
                                categoryNames.add(categoryArray.getString(j));
                            }
                            if (categoryNames != null) {
                                // The first category name becomes category, which is the value the
                                // Latest check below compares.
                                themeInfo.category = (String) categoryNames.get(0);
                            }
                            tagCategories.clear();
                            JSONArray tagArray = themeObject.getJSONArray("tag_category");
                            for (int j = 0; j < tagArray.length(); j++) {
                                tagCategories.add(tagArray.getString(j));
                            }
                            themeInfo.zipUrl = Uri.encode(themeObject.optString("zip_url"), "-![.:/,%?&=]");
                            themeInfo.isOnline = true;
                            themeInfo.packageName = "com.welrovan.theme." + themeInfo.themeName;
                            // Offset 19 is the length of "com.welrovan.theme.", so the folder
                            // equals themeName. For example, "com.welrovan.theme.Neon" gives
                            // "Neon".
                            String themeFolder = themeInfo.packageName.substring(19);
                            // Only suggest themes that are not downloaded yet
                            if (!new File(themeInfo.imgFilePath + themeFolder).exists()) {
                                // position keeps the theme's index in the JSON array, so themes
                                // already on disk leave gaps in the numbering.
                                themeInfo.position = i;
                                onlineThemes.add(themeInfo);
                            }
                        }
                        // Only the first online theme whose category is Latest, ignoring case, is
                        // added, and it takes the first suggestion slot.
                        for (ThemeInfo themeInfo : onlineThemes) {
                            if (themeInfo.category.equalsIgnoreCase("Latest")) {
                                suggestThemes.add(themeInfo);
                                break;
                            }
                        }
                        // Most liked first.
                        Collections.sort(onlineThemes, (a, b) -> Integer.compare(b.likeCount, a.likeCount));
                        // The pool is the five most liked themes, or fewer. subList is a view, so
                        // the shuffle also reorders those entries inside onlineThemes.
                        int min = Math.min(5, onlineThemes.size());
                        List<ThemeInfo> topThemes = onlineThemes.subList(0, min);
                        Collections.shuffle(topThemes);
                        // Suggestions are filled to at most four. With a Latest theme present,
                        // three come from the shuffled pool, otherwise four. With only two online
                        // themes and no Latest, both are taken. The Latest theme can be picked
                        // again if it is among the five most liked.
                        for (int i = 0; i < topThemes.size() && suggestThemes.size() < 4; i++) {
                            suggestThemes.add(topThemes.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Assigned even when empty, replacing any earlier suggestions.
                launcher.suggestThemeDataBeans = suggestThemes;
                ArrayList<WallpaperData> suggestWallpapers = new ArrayList<>();
                String wallpaperConfig = FavoriteSync.getWallpaperConfig();
                // A null or empty wallpaper config leaves the wallpaper suggestions empty.
                if (wallpaperConfig != null && wallpaperConfig.length() != 0) {
                    ArrayList<WallpaperData> wallpapers = new ArrayList<>(FavoriteSync.parseWallpapers(wallpaperConfig));
                    Iterator<WallpaperData> iterator = wallpapers.iterator();
                    // Wallpapers that are not recommended are removed through the iterator, which
                    // allows removal while iterating.
                    while (iterator.hasNext()) {
                        if (!iterator.next().isRecommended) {
                            iterator.remove();
                        }
                    }
                    Collections.shuffle(wallpapers);
                    // Up to six of the shuffled recommended wallpapers are kept, fewer if fewer
                    // remain.
                    for (int i = 0; i < wallpapers.size() && i < 6; i++) {
                        suggestWallpapers.add(wallpapers.get(i));
                    }
                }
                launcher.suggestWallpaperBeans = suggestWallpapers;
                ArrayList<ThemeItem> themeItems = new ArrayList<>();
                for (ThemeInfo themeInfo : launcher.suggestThemeDataBeans) {
                    // With IS_IOS_REAL_LAUNCHER set, every suggested theme is marked prime on the
                    // ThemeInfo objects held by the launcher, not only for the items built here.
                    if (Utilities.IS_IOS_REAL_LAUNCHER) {
                        themeInfo.isPrime = true;
                    }
                    themeItems.add(new ThemeItem(themeInfo.themeName, themeInfo.previewUrl));
                }
                ArrayList<WallpaperItem2> wallpaperItems = new ArrayList<>();
                for (WallpaperData wallpaper : launcher.suggestWallpaperBeans) {
                    wallpaperItems.add(new WallpaperItem2(wallpaper.name, wallpaper.thumbUri));
                }
                // The static toolbox lists are cleared and refilled rather than replaced, so code
                // holding those list references sees the new items.
                ToolboxActivity.themeItems.clear();
                ToolboxActivity.themeItems.addAll(themeItems);
                ToolboxActivity.wallpaperItems.clear();
                ToolboxActivity.wallpaperItems.addAll(wallpaperItems);
                // setPackage limits the broadcast to receivers in com.model.x.launcher that listen
                // for this action string.
                Intent intent = new Intent("theme_wallpaper_items_change");
                intent.setPackage("com.model.x.launcher");
                launcher.sendBroadcast(intent);
                break;
            }
            case 1:
                // Here target is a GoClickListener whose outer is the LauncherLoadingTermsView
                // that yields the Launcher. Its application context is passed along with the phone
                // device type.
                UMConfigure.init(LauncherLoadingTermsView.getLauncher((LauncherLoadingTermsView) ((GoClickListener) target).outer).getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
                break;
            default:
                EditModePagedView.updatePages((EditModePagedView) target);
                break;
        }
    }
}
