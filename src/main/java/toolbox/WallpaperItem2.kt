/*
 * Pairs a title with an image URL; both are read-only.
 */
package toolbox

class WallpaperItem2(@JvmField val title:String, @JvmField val url: String)
