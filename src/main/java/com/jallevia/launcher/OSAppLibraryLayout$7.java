/*
 * Orders library items according to sortMode: mode 0 sorts ShortcutInfo with the newest install
 * first, and any other mode sorts FolderInfo by trimmed title using the default-locale Collator.
 */
package com.jallevia.launcher;

import java.text.Collator;
import java.util.Comparator;

final class OSAppLibraryLayout$7 implements Comparator {
    public final int sortMode;

    public OSAppLibraryLayout$7(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (sortMode) {
            case 0:
                {
                    ShortcutInfo info = (ShortcutInfo) o;
                    ShortcutInfo info1 = (ShortcutInfo) o1;
                    long firstInstallTime = info.firstInstallTime;
                    long firstInstallTime1 = info1.firstInstallTime;
                    // Descending order: install times 200 and 100 give -1, so the item installed
                    // at 200 comes first; equal times give 0.
                    return firstInstallTime > firstInstallTime1 ? -1 : firstInstallTime < firstInstallTime1 ? 1 : 0;
                }
            default:
                {
                    ItemInfo info = (FolderInfo) o;
                    ItemInfo info1 = (FolderInfo) o1;
                    // Titles are trimmed first, so leading or trailing spaces do not change the
                    // order.
                    return Collator.getInstance().compare(info.title.toString().trim(), info1.title.toString().trim());
                }
        }
    }
}
