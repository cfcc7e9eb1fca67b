/*
 * Comparator that orders shortcuts by their row-major cell index, cellY times columns plus cellX.
 * With 4 columns, cellX 3 cellY 1 (index 7) sorts before cellX 1 cellY 2 (index 9). Both arguments
 * must be ShortcutInfo.
 */
package com.jallevia.launcher;

import java.util.Comparator;

public final class Folder$GridComparator implements Comparator {
    final int mNumCols;

    @Override
    public final int compare(Object first, Object second) {
        ItemInfo info = (ShortcutInfo) first;
        ItemInfo info1 = (ShortcutInfo) second;
        int cellY =
				info.cellY;
        int mNumCols =
				this.mNumCols;
        return cellY * mNumCols + info.cellX - (info1.cellY * mNumCols + info1.cellX);
    }

    public Folder$GridComparator(int mNumCols) {
        this.mNumCols = mNumCols;
    }
}
