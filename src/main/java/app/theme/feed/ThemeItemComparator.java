/*
 * Orders ThemeInfo objects by likeCount, highest first: counts 12 and 40 return 28, placing the
 * 40-like theme before the 12-like one.
 */
package app.theme.feed;

import app.theme2.ThemeInfo;

import com.welrovan.theme.store.view.ThemeFeedView;

import java.util.Comparator;

public final class ThemeItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = ThemeFeedView.DEFAULT_VALUE;
        ThemeInfo themeInfo = (ThemeInfo) obj;
        ThemeInfo themeInfo2 = (ThemeInfo) obj2;
        return Integer.valueOf(themeInfo2.likeCount - themeInfo.likeCount).intValue();
    }
}
