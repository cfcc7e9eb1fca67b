/*
 * Sorts theme entries by like count in descending order; each compared object is cast to
 * ThemeInfo.
 */
package util;

import java.util.Comparator;

import app.theme2.ThemeInfo;

/**
 * Orders themes by likes, most liked first.
 */
public final class ThemeLikeComparator implements Comparator<Object> {
    public final int kind;

    public ThemeLikeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Passing b before a reverses the natural order, so 10 likes sort ahead of 3.
        return Integer.compare(((ThemeInfo) b).likeCount, ((ThemeInfo) a).likeCount);
    }
}
