package app.ui;

import java.util.List;

import app.theme.IconTextItem;

/**
 * Holder handed to list adapters and editors: which list it serves (mode), the context and
 * inflater to build rows with, and for photo frames the list of photo files.
 */
public final class InflaterHost {
    /** 1 lists installed icon packs, 2 the adaptive icon shapes. */
    public int mode;
    public Object context;
    public Object inflater;
    public Object photoFiles;

    public InflaterHost(int mode) {
        this.mode = mode;
    }

    /** Whether list already has an entry for item's package. */
    public static boolean containsItem(List<IconTextItem> list, IconTextItem item) {
        for (IconTextItem existing : list) {
            if (existing.subtitle != null && existing.subtitle.equals(item.subtitle)) {
                return true;
            }
        }
        return false;
    }
}
