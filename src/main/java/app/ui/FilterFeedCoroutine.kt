package app.ui

import app.theme2.WallpaperData
import kotlin.jvm.internal.Ref
import kotlin.math.min

class FilterFeedCoroutine(private val feedRef: Ref.ObjectRef<List<WallpaperData>>,
                          private val owner: WallpaperDetailFragment) {
    /**
     * Keeps feed entries that share at least one category tag with the current wallpaper, then
     * appends up to 10 of them in random order. Returns false when nothing matches.
     */
    suspend fun filterFeed(): Boolean {
        val mappedFeed = feedRef.element.filter {
            owner.wallpaperData.categoryTags.any { wallpaperTag ->
                it.categoryTags.contains(wallpaperTag)
            }
        }
        return owner.items.addAll(mappedFeed.shuffled().take(min(10, mappedFeed.size)))
    }
}
