/*
 * Describes one wallpaper category and gives its display name: the Chinese name under a Chinese
 * default locale, otherwise the English one.
 */
package app.category;

import android.text.TextUtils;

import java.util.Locale;

public final class CategoryEntry {

  public String key;
  public String englishName;
  public String chineseName;
  public String description;
  public int sortOrder;

  public final String getLocalizedName() {
    Locale locale = Locale.getDefault();
    // Either test matching, display language "中文" or language code "zh", selects chineseName.
    if (!TextUtils.equals(locale.getDisplayLanguage(), "中文") &&
            !TextUtils.equals(locale.getLanguage(), "zh")) {
      return englishName;
    }
    return chineseName;
  }

}
