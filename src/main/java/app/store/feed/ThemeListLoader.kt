/*
 * Fills the detail screen's activity.themeList with up to TOTAL_LIST_COUNT other online themes
 * read from the theme config JSON. Each theme except the one being shown is parsed into a
 * ThemeInfo, and any theme whose file already exists under the theme directory is dropped. The
 * rest are split by whether any of their tags appears in the current theme's joined tags. Related
 * themes are picked at random first, and unrelated ones fill the slots that remain. The list is
 * cleared up front, so it ends empty when the config is null or has no themes array.
 */
package app.store.feed

import android.net.Uri
import android.text.TextUtils
import app.util.ActivityUtil
import app.theme2.ThemeInfo
import app.util.CollectionUtils
import app.util2.CommonUtils
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.config.ThemeConfigService
import org.json.JSONObject
import java.io.File

private const val TOTAL_LIST_COUNT = 10

fun ThemeListLoader(activity: ThemeDetailActivity) {
    val themeList: ArrayList<ThemeInfo> = activity.themeList
    themeList.clear()

    val jsonString = ThemeConfigService.getThemeConfig()
    val textBuilder = StringBuilder()
    // Tags are joined with no separator and "Latest" is left out. Later matching is a
    // case-sensitive substring test against this text.
    for (tag in activity.dataBean.tagCategories) {
        if ("Latest" != tag) {
            textBuilder.append(tag)
        }
    }
    val detailTagText = textBuilder.toString()

    val tagThemeList = ArrayList<ThemeInfo>()
    val otherThemeList = ArrayList<ThemeInfo>()
    if (jsonString != null) {
        val jsonObject = JSONObject(jsonString!!)
        val jsonArray = jsonObject.optJSONArray("themes")
        if (jsonArray != null) {
            val length = jsonArray.length()
            for (i in 0..length - 1) {
                val element = jsonArray.get(i) as JSONObject
                val resItemData = ThemeInfo()
                val tags = resItemData.tagCategories
                val previews: ArrayList<String> = resItemData.previewUrls
                val themeName = element.optString("theme_name")
                resItemData.themeName = themeName
                // The theme already open is skipped entirely, so it never appears in its own
                // suggestions.
                if (!TextUtils.equals(themeName, activity.dataBean.themeName)) {
                    resItemData.imgFilePath = ActivityUtil.themeDir
                    resItemData.themeId = element.optInt("theme_id")
                    resItemData.likeCount = element.optInt("theme_like")
                    resItemData.zipSize = element.optDouble("zip_size")
                    resItemData.isPrime = element.optInt("prime_tag") == 1

                    val jsonArray1 = element.optJSONArray("theme_preview")
                    if (jsonArray1 != null) {
                        val length1 = jsonArray1.length()
                        for (j in 0..length1 - 1) {
                            val optString = jsonArray1.getString(j)
                            // Characters in the allow string, including % and the URL punctuation,
                            // stay as they are; all others are percent-encoded.
                            previews.add(Uri.encode(optString, "-![.:/,%?&=]"))
                        }
                    }
                    if (CollectionUtils.isNotEmpty(previews)) {
                        resItemData.previewUrl = previews.get(0)
                    }
                    val jsonArray2 = element.optJSONArray("tag_category")
                    if (jsonArray2 != null) {
                        val length1 = jsonArray2.length()
                        for (j in 0..length1 - 1) {
                            val optString = jsonArray2.get(j) as String
                            tags.add(optString)
                        }
                    }
                    val jsonArray3 = element.optJSONArray("category_name")
                    if (jsonArray3 != null) {
                        val length1 = jsonArray3.length()
                        for (j in 0..length1 - 1) {
                            val optString = jsonArray3.get(j) as String
                            // Category names are added to the tag list, and the first one also
                            // becomes the theme's category.
                            tags.add(optString)
                            if (j == 0) {
                                val categoryName = jsonArray3.get(j) as String
                                resItemData.category = categoryName
                            }
                        }
                    }
                    val optString1 = element.optString("zip_url")
                    resItemData.zipUrl = Uri.encode(optString1, "-![.:/,%?&=]")
                    resItemData.isOnline = true
                    val packageName = "com.welrovan.theme." + resItemData.themeName
                    resItemData.packageName = packageName
                    // Cutting the prefix back off gives themeName again, so the check looks for
                    // the theme's name inside themeDir. A theme with such a file is left out of
                    // both lists.
                    val targetPackage = packageName.substring("com.welrovan.theme.".length)
                    val file = File(CommonUtils.concatTwo(resItemData.imgFilePath, targetPackage))
                    if (!file.exists()) {
                        var isTag = false
                        // One matching tag is enough to count as related. The loop does not stop
                        // early, but the result is the same.
                        for (tag in tags) {
                            if (detailTagText.contains(tag as String, false)) {
                                isTag = true
                            }
                        }
                        if (isTag) {
                            tagThemeList.add(resItemData)
                        } else {
                            otherThemeList.add(resItemData)
                        }
                    }
                }
            }
            tagThemeList.shuffle()
            // With 14 related themes, 10 are taken and none of the others. With 3, all 3 go in and
            // up to 7 unrelated themes follow.
            themeList.addAll(tagThemeList.subList(0, minOf(TOTAL_LIST_COUNT, tagThemeList.size)))
            val size = themeList.size
            if (size < TOTAL_LIST_COUNT) {
                otherThemeList.shuffle()
                themeList.addAll(otherThemeList.subList(0, minOf(TOTAL_LIST_COUNT - size, otherThemeList.size)))
            }
            themeList.size
        }
    }

}
