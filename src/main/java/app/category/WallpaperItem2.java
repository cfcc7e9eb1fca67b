/*
 * Data for one category row: label for headers, image URL and title for items, and the key used to
 * look up wallpapers.
 */
package app.category;

public final class WallpaperItem2 {

  public String label;
  public String imageUrl;
  public String title;
  public String categoryKey;
  public int sortIndex;

}
