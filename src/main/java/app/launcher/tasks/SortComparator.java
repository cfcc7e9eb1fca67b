/*
 * A comparator whose sortMode picks both the element type and the order. Mode 0 sorts AppItems,
 * mode 1 sorts Strings naturally, mode 2 sorts WallpaperItems by descending sortOrder, mode 3
 * sorts ThemeInfo by ascending file time, and any other mode sorts ThemeInfo by descending file
 * time. Elements of another type fail the cast with ClassCastException.
 */
package app.launcher.tasks;

import com.liveeffectlib.wallpaper.WallpaperItem;

import app.theme2.ThemeInfo;

import app.apps.AppItem;
import appdata.PinyinHelper;

import java.text.Collator;
import java.util.Comparator;

public final class SortComparator implements Comparator {
	public final int sortMode;

	public SortComparator(int sortMode) {
		this.sortMode = sortMode;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		switch (sortMode) {
			case 0:
				AppItem item1 = (AppItem) lhs;
				AppItem item2 = (AppItem) rhs;
				// Selected apps come before unselected ones regardless of title; for example, a
				// selected "Zoom" sorts above an unselected "Alarm".
				if (item1.selected != item2.selected) {
					return item1.selected ? -1 : 1;
				} else if (item1.componentName == null) {
					return -1;
				} else if (item2.componentName == null) {
					return 1;
				} else {
					String str1 = item1.title;
					if (str1 == null) str1 = "";
					str1 = str1.trim();
					if (str1.length() == 0) str1 = "";
					else if (!str1.substring(0, 1).matches("[a-zA-Z]+")) {
						PinyinHelper helper = PinyinHelper.getInstance();
						str1 = helper.getConverter(helper.mode).convert(str1);
					}
					String str2 = item2.title;
					if (str2 == null) str2 = "";
					str2 = str2.trim();
					if (str2.length() == 0) str2 = "";
					else if (!str2.substring(0, 1).matches("[a-zA-Z]+")) {
						PinyinHelper helper = PinyinHelper.getInstance();
						str2 = helper.getConverter(helper.mode).convert(str2);
					}
					// Collator uses the default locale's rules; when titles compare equal, the
					// component names decide, so same-titled apps still get a stable order.
					int result = Collator.getInstance().compare(str1, str2);
					if (result == 0) return item1.componentName.compareTo(item2.componentName);
					return result;
				}
			case 1:
				return ((String) lhs).compareTo((String) rhs);
			case 2:
				WallpaperItem wallpaper1 = (WallpaperItem) lhs;
				WallpaperItem wallpaper2 = (WallpaperItem) rhs;
				// Higher sortOrder comes first, so 5 sorts before 2.
				return wallpaper1.sortOrder > wallpaper2.sortOrder ? -1 : (wallpaper1.sortOrder < wallpaper2.sortOrder) ? 1 : 0;
			case 3:
				ThemeInfo theme1 = (ThemeInfo) lhs;
				ThemeInfo theme2 = (ThemeInfo) rhs;
				// Older files come first.
				return theme1.fileLastModified > theme2.fileLastModified ? 1 : (theme1.fileLastModified == theme2.fileLastModified ? 0 : -1);
			default:
				// Newest files come first, the reverse of mode 3.
				ThemeInfo theme1s = (ThemeInfo) lhs;
				ThemeInfo theme2s = (ThemeInfo) rhs;
				return theme1s.fileLastModified > theme2s.fileLastModified ? -1 : (theme1s.fileLastModified == theme2s.fileLastModified ? 0 : 1);
		}
	}
}
