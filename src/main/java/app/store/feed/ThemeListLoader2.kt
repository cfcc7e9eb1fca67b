/*
 * Fills ThemeSearchMainActivity's lists for its current tab. For "theme" it parses the theme
 * config JSON into ThemeInfo objects and appends to themeItems only themes whose first
 * category_name is "latest" and whose folder is not yet under themeDir; for any other tab it fills
 * wallpaperItems from FavoriteSync's cache, parsing the wallpaper config only when the list is
 * still empty.
 */
package app.store.feed

import android.net.Uri
import app.util.ActivityUtil
import app.io.FavoriteSync
import app.theme2.ThemeInfo
import app.util.CollectionUtils
import app.util2.CommonUtils
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.config.ThemeConfigService
import org.json.JSONObject
import java.io.File

class ThemeListLoader2(private val activity: ThemeSearchMainActivity) {


    fun load() {
        val type: String = activity.tab
        if (type == "theme") {

            activity.filteredThemes.clear()

            // A null config adds nothing, leaving filteredThemes empty.
            val value = ThemeConfigService.getThemeConfig()
            var themeIndex = 0

            if (value != null) {
                val jsonObject = JSONObject(value)
                val theme_json_list = jsonObject.optJSONArray("themes")
                if (theme_json_list != null) {
                    val all_themelist2 = activity.themeItems
                    val len = theme_json_list.length()
                    while (themeIndex < len) {
                        // Elements are cast to JSONObject, so a non-object entry throws and stops
                        // the load.
                        val obj = theme_json_list.get(themeIndex) as JSONObject
                        val theme_info = ThemeInfo()
                        theme_info.themeName = obj.optString("theme_name")
                        theme_info.imgFilePath = ActivityUtil.themeDir
                        theme_info.themeId = obj.optInt("theme_id")
                        theme_info.likeCount = obj.optInt("theme_like")
                        theme_info.zipSize = obj.optDouble("zip_size")
                        // Only prime_tag 1 marks a prime theme; a missing tag reads as 0 through
                        // optInt.
                        theme_info.isPrime = obj.optInt("prime_tag") == 1
                        val previewArr = obj.optJSONArray("theme_preview")
                        if (previewArr != null) {
                            for (j in 0 until previewArr.length()) {
                                // Uri.encode leaves letters, digits and the listed characters
                                // intact, so slashes, query separators and existing %-escapes
                                // survive while others are escaped, e.g. a space becomes %20.
                                theme_info.previewUrls.add(
                                    Uri.encode(
                                        previewArr.getString(j),
                                        "-![.:/,%?&=]"
                                    )
                                )
                            }
                        }
                        // The first preview URL, when any exists, becomes the single previewUrl.
                        if (CollectionUtils.isNotEmpty(theme_info.previewUrls)) {
                            theme_info.previewUrl = theme_info.previewUrls[0] as String
                        }
                        // categoryNames collects tag_category entries followed by category_name
                        // entries, but category is taken only from the first category_name.
                        val tag_category_arr = obj.optJSONArray("tag_category")
                        if (tag_category_arr != null) {
                            for (i in 0 until tag_category_arr.length()) {
                                theme_info.categoryNames.add(tag_category_arr.get(i) as String)
                            }
                        }
                        val cat_arr = obj.optJSONArray("category_name")
                        if (cat_arr != null) {
                            for (j in 0 until cat_arr.length()) {
                                theme_info.categoryNames.add(cat_arr.get(j) as String)
                                if (j == 0) {
                                    theme_info.category = cat_arr.get(j) as String
                                }
                            }
                        }

                        theme_info.zipUrl = Uri.encode(obj.optString("zip_url"), "-![.:/,%?&=]")
                        theme_info.newStyleTheme = true

                        theme_info.packageName = "com.welrovan.theme." + theme_info.themeName
                        // substring(19) strips the 19-character "com.welrovan.theme." prefix,
                        // leaving the theme name as the folder name.
                        val packagename = theme_info.packageName.substring(19)
                        // Themes whose folder already exists under themeDir are skipped, e.g. name
                        // "blue" checks the path built from themeDir and "blue".
                        if (!File(CommonUtils.concatTwo(theme_info.imgFilePath,packagename)).exists()) {
                            val category = theme_info.category
                            if (category != null) {
                                // Themes without a category_name entry have a null category and
                                // are never added; others must match "latest" ignoring case.
                                if (category.equals(
                                        "latest",
                                        ignoreCase = true
                                    )
                                ) {
                                    // The add locks the list object, so it is serialized against
                                    // other code that synchronizes on the same list.
                                    synchronized(all_themelist2) { all_themelist2.add(theme_info) }
                                }
                            }
                        }
                        themeIndex++
                    }

                    all_themelist2.size
                }
            }
        } else {
            activity.wallpaperItems.addAll(FavoriteSync.cachedWallpapers)
            if (activity.wallpaperItems.isEmpty()) {
                val wallpaper_json_list = FavoriteSync.getWallpaperConfig()
                // filteredWallpapers is cleared only on this fallback path, never when cached
                // wallpapers were found.
                activity.filteredWallpapers.clear()
                // A null wallpaper config leaves wallpaperItems empty.
                if (wallpaper_json_list != null) {
                    val all_wallpaperlist2 = activity.wallpaperItems
                    val wallpaperItems = FavoriteSync.parseWallpapers(wallpaper_json_list)
                    all_wallpaperlist2.addAll(wallpaperItems)
                }
            }
        }
    }
}
