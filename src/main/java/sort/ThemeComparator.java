package sort;

import java.util.Comparator;

import app.theme2.ThemeInfo;

/**
 * Orders downloaded themes by download time: kind 3 oldest first (the list is shown reversed),
 * kind 4 newest first.
 */
public final class ThemeComparator implements Comparator<Object> {
    public final int kind;

    public ThemeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        int oldestFirst = Long.compare(((ThemeInfo) a).fileLastModified, ((ThemeInfo) b).fileLastModified);
        // Any kind other than 3 reverses the order, so it sorts like kind 4; Long.compare avoids
        // the overflow of subtracting times.
        return kind == 3 ? oldestFirst : -oldestFirst;
    }
}
