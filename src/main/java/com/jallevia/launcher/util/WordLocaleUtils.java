package com.jallevia.launcher.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Sort keys for titles in any script: the first letter used to group a title, and a key that
 * sorts accented and Latin titles together.
 */
public class WordLocaleUtils {
    private static WordLocaleUtils sInstance;

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /**
     * The letter a title is grouped under: its first letter with accents removed, in upper case;
     * "#" for titles that start with a digit or symbol.
     */
    public String getFirstLetter(String title) {
        String key = getSortKey(title);
        if (key.isEmpty()) {
            return "";
        }
        // offsetByCodePoints keeps a letter outside the BMP (a surrogate pair) whole.
        String first = key.substring(0, key.offsetByCodePoints(0, 1));
        // Digits and symbols give "#"; a null or blank title has already returned "".
        if (!Character.isLetter(first.codePointAt(0))) {
            return "#";
        }
        // Upper case follows the device language; in Turkish "i" becomes "İ".
        return first.toUpperCase(Locale.getDefault());
    }

    /** The title without accents, for sorting and searching. */
    public String getSortKey(String title) {
        if (title == null) {
            return "";
        }
        // Spaces are trimmed first, so a leading space does not decide the group.
        String decomposed = Normalizer.normalize(title.trim(), Normalizer.Form.NFD);
        // NFD splits "é" into "e" plus an accent, and the regex drops the accent: "Éclair" becomes
        // "Eclair".
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
