/*
 * Pairs a wallpaper item with the view type the category adapter uses to pick its layout.
 */
package app.category;

public final class CategoryRow {

  public WallpaperItem2 item;
  public int viewType;

}
