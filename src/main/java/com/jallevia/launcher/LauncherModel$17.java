/*
 * Orders ShortcutInfo items by trimmed title using the supplied Collator, puts an item with no
 * title after the other, and breaks title ties by component name.
 */
package com.jallevia.launcher;

import java.text.Collator;
import java.util.Comparator;

final class LauncherModel$17 implements Comparator {

    final Collator collator;

    public LauncherModel$17(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(Object first, Object second) {
        ShortcutInfo a = (ShortcutInfo) first;
        ShortcutInfo b = (ShortcutInfo) second;
        if (a.title == null) {
            return 1;
        }
        if (b.title == null) {
            return -1;
        }
        String aTitle = a.title.toString();
        CharSequence charSequence = b.title;
        int compareResult = this.collator.compare(aTitle.trim(), charSequence.toString().trim());
        if (compareResult != 0) {
            return compareResult;
        }
        // If either intent or component is missing, the exception is caught and the two items
        // count as equal.
        try {
            return a.intent.getComponent().compareTo(b.intent.getComponent());
        }catch (Exception e){
            return 0;
        }
    }
}
