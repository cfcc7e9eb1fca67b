/*
 * Shows a two-column feed of themes not yet downloaded, as a tab view that is also a
 * CoroutineScope backed by a MainScope. onStart and refresh launch a refresh or reload coroutine
 * on the main dispatcher and pass the view to a completion callback, while onDestroy cancels the
 * scope. The companion loadThemes rebuilds the shared items list from the theme config JSON. It
 * keeps only themes whose first category name is latest and whose directory is missing, caps their
 * number and shuffles the result.
 */
package com.welrovan.theme.store.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDispatcher
import com.welrovan.theme.store.TabView
import com.welrovan.theme.store.config.ThemeConfigService
import com.model.x.launcher.R
import app.util2.CommonUtils
import com.welrovan.theme.databinding.ThemeFeedViewBinding as ThemeFeedBinding
import app.theme.feed.FeedAdapter
import app.theme.feed.FeedRefreshCallback
import app.theme.feed.FeedScrollListener
import app.theme.feed.PreviewResultCallback
import app.theme.feed.ThemeItemComparator
import app.theme.feed.ThemeRefreshCoroutine
import app.theme.feed.ThemeReloadCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.theme2.ThemeInfo
import org.json.JSONObject
import app.util.ActivityUtil
import app.util.CollectionUtils
import java.io.File
import kotlin.coroutines.CoroutineContext

class ThemeFeedView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = DEFAULT_VALUE
) : TabView(context, attributeSet, defStyleAttr), CoroutineScope {
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    @JvmField
    val items = ArrayList<ThemeInfo>()
    /**
     * Field initializers run before init, so FeedAdapter gets this view while binding is still
     * unassigned, and its constructor must not read binding.
     */
    @JvmField
    val adapter = FeedAdapter(this)
    val spanCount = 2
    val binding: ThemeFeedBinding
    val itemPadding: Int
    val floatingButton: ImageView
    var scrollDy = 0

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<ThemeFeedBinding>(inflater, R.layout.theme_feed_view, this, true)!!
        itemPadding = context.resources.getDimension(R.dimen.theme_item_list_padding_start_end).toInt()
        binding.list.adapter = adapter
        binding.list.layoutManager = adapter.layoutManager
        binding.list.addItemDecoration(adapter.spacing)
        // The button layout is attached after the feed, so it draws after the list. findViewById
        // searches the whole subtree, and !! throws if floating_button is missing.
        LayoutInflater.from(context).inflate(R.layout.floating_theme_click_button, this, true)
        floatingButton = findViewById<ImageView>(R.id.floating_button)!!
        binding.list.addOnScrollListener(FeedScrollListener(this))
        floatingButton.setOnClickListener(ClickDispatcher(context, 5))
    }

    override fun onDestroy() {
        // Cancelling the scope's Job cancels a running refresh or reload, whose completion
        // callback still runs with a cancellation cause. Later launches on this scope start
        // already cancelled.
        cancel()
    }

    override fun onStart() {
        // The cast lets the coroutine object serve as launch's block, and FeedRefreshCallback runs
        // once the job completes, fails or is cancelled.
        launch(block = ThemeRefreshCoroutine(this, null) as suspend CoroutineScope.() -> Unit).invokeOnCompletion(FeedRefreshCallback(this))
    }

    override fun refresh() {
        launch(block = ThemeReloadCoroutine(this, null) as suspend CoroutineScope.() -> Unit).invokeOnCompletion(PreviewResultCallback(this, 0))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun loadThemes(view: ThemeFeedView) {
            view.items.clear()

            val json = ThemeConfigService.getThemeConfig()
            val latestItems = ArrayList<ThemeInfo>()
            val randomItems = ArrayList<ThemeInfo>()
            val extraItems = ArrayList<ThemeInfo>()
            if (json != null) {
                val themesArray = JSONObject(json).optJSONArray("themes")
                if (themesArray != null) {
                    for (i in 0 until themesArray.length()) {
                        val itemJson = themesArray.get(i) as JSONObject
                        val item = ThemeInfo()
                        val categories = item.tagCategories
                        val previewList = item.previewUrls
                        // Missing keys fall back to empty text, 0 or NaN, and prime_tag counts
                        // only when it is exactly 1.
                        item.themeName = itemJson.optString("theme_name")
                        item.imgFilePath = ActivityUtil.themeDir
                        item.themeId = itemJson.optInt("theme_id")
                        item.likeCount = itemJson.optInt("theme_like")
                        item.zipSize = itemJson.optDouble("zip_size")
                        item.isPrime = itemJson.optInt("prime_tag") == 1

                        val previews = itemJson.optJSONArray("theme_preview")
                        if (previews != null) {
                            for (j in 0 until previews.length()) {
                                val url = previews.getString(j)
                                // Characters in the allow string stay as they are, so slashes,
                                // colons, query separators and existing percent escapes survive,
                                // while spaces and other characters are percent-encoded.
                                previewList.add(Uri.encode(url, "-![.:/,%?&=]"))
                            }
                        }
                        if (CollectionUtils.isNotEmpty(previewList)) {
                            item.previewUrl = previewList[0]
                        }

                        val tagCategories = itemJson.optJSONArray("tag_category")
                        if (tagCategories != null) {
                            for (j in 0 until tagCategories.length()) {
                                val tag = tagCategories.get(j) as String
                                categories.add(tag)
                            }
                        }

                        val names = itemJson.optJSONArray("category_name")
                        if (names != null) {
                            for (j in 0 until names.length()) {
                                val tag = names.get(j) as String
                                // Tags from both arrays go into tagCategories, but only the first
                                // category_name becomes item.category, which decides the latest
                                // check below.
                                categories.add(tag)
                                if (j == 0) {
                                    item.category = names.get(j) as String
                                }
                            }
                        }
                        item.zipUrl = Uri.encode(itemJson.optString("zip_url"), "-![.:/,%?&=]")
                        item.newStyleTheme = true
                        // Because packageName is the prefix plus themeName, the path checked below
                        // is built from themeDir and themeName by CommonUtils.concatTwo.
                        item.packageName = "com.welrovan.theme." + item.themeName
                        // Drop the "com.welrovan.theme." prefix
                        val dirName = item.packageName.substring(19)
                        // Only themes that are not downloaded yet are listed
                        if (!File(CommonUtils.concatTwo(item.imgFilePath, dirName)).exists()) {
                            if ("latest".equals(item.category, ignoreCase = true)) {
                                latestItems.add(item)
                                // At most six items stay in the first group; the overflow fills a
                                // second group of six, everything else goes to the extra group
                                if (latestItems.size > 6) {
                                    latestItems.sortWith(ThemeItemComparator())
                                    // Each overflow sorts the seven items and removes whichever
                                    // sorts last under ThemeItemComparator, so latestItems keeps
                                    // the six that sort first. With 15 latest themes, 6 stay, the
                                    // first 6 removals go to randomItems and the last 3 go to
                                    // extraItems.
                                    val latest = latestItems.removeAt(latestItems.size - 1)
                                    if (randomItems.size < 6) {
                                        randomItems.add(latest)
                                    } else {
                                        extraItems.add(latest)
                                    }
                                }
                            }
                        }
                    }
                    view.items.addAll(latestItems)
                    view.items.addAll(randomItems)
                    // Fill up to twenty items, taking at least one extra item if there is any
                    val randomCount = 20 - view.items.size
                    // Continuing the example, 12 items are listed and randomCount is 8, so min(8,
                    // 3) = 3 extras are added for 15 in all. With no extras the range becomes 0 to
                    // 0.
                    view.items.addAll(extraItems.subList(0, randomCount.coerceAtLeast(1).coerceAtMost(extraItems.size)))
                    // Shuffling mixes the groups, so the grouping decides only which themes are
                    // shown, not their order.
                    view.items.shuffle()
                    view.items.size
                }
            }
        }
    }
}
