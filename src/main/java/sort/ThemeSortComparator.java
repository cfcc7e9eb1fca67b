package sort;

import java.util.Comparator;

import app.theme2.ThemeInfo;

/**
 * Orders online themes newest first (kind 1: highest theme id first).
 */
public final class ThemeSortComparator implements Comparator<Object> {
    public final int kind;

    public ThemeSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Comparing b with a gives the descending order; kind is never read, so every instance
        // sorts alike.
        return Integer.compare(((ThemeInfo) b).themeId, ((ThemeInfo) a).themeId);
    }
}
