/*
 * Pairs a title with an image URL; both are read-only.
 */
package toolbox

class ThemeItem(@JvmField val title: String, @JvmField val url: String)
