/*
 * Appends up to ten randomly chosen feed wallpapers to the owner's items list. A wallpaper
 * qualifies if it shares at least one category tag with the owner's current wallpaper.
 */
package app.ui

import app.theme2.WallpaperData
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

class FilterFeedCoroutine(private val feed: List<WallpaperData>,
                          private val owner: WallpaperDetailFragment) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val mappedFeed = feed.filter {
            owner.wallpaperData.categoryTags.any { wallpaperTag ->
                it.categoryTags.contains(wallpaperTag)
            }
        }
        // Returns false when no feed entry matches, because nothing is added.
        return owner.items.addAll(mappedFeed.shuffled().take(min(10, mappedFeed.size)))
    }
}
