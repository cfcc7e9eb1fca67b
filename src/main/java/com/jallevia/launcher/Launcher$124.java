/*
 * Comparator with three orderings chosen by type. Type 0 sorts shortcuts by ascending id. Type 1
 * sorts folders by trimmed title with the default locale's Collator. Any other type sorts map
 * entries by the trimmed titles of their FolderInfo values.
 */
package com.jallevia.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class Launcher$124 implements Comparator {
    // 0: shortcuts by id, 1: folders by title, otherwise folder map entries by title
    public final int type;

    public Launcher$124(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (this.type) {
            case 0: {
                ItemInfo first = (ShortcutInfo) lhs;
                ItemInfo second = (ShortcutInfo) rhs;
                // The id difference is the result, e.g. ids 3 and 7 give -4, which puts 3 first.
                return (int) (first.id - second.id);
            }
            case 1: {
                ItemInfo first = (FolderInfo) lhs;
                ItemInfo second = (FolderInfo) rhs;
                // Leading and trailing spaces don't affect the order; a null title throws.
                return Collator.getInstance().compare(first.title.toString().trim(), second.title.toString().trim());
            }
            default: {
                Map.Entry first = (Map.Entry) lhs;
                Map.Entry second = (Map.Entry) rhs;
                return Collator.getInstance()
                        .compare(((FolderInfo) first.getValue()).title.toString().trim(),
                                ((FolderInfo) second.getValue()).title.toString().trim());
            }
        }
    }
}
