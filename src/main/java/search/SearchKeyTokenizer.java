package search;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a title's sort key into the keywords search matches: the whole key, each word, and the
 * initials of the words.
 */
public final class SearchKeyTokenizer {
    private SearchKeyTokenizer() {
    }

    public static ArrayList<String> tokenize(String sortKey) {
        ArrayList<String> tokens = new ArrayList<String>();
        if (sortKey == null) {
            return tokens;
        }
        // For example, "Google Play Store" gives "google play store", "google", "play", "store"
        // and "gps".
        String key = sortKey.trim().toLowerCase(Locale.getDefault());
        if (key.isEmpty()) {
            return tokens;
        }
        tokens.add(key);
        String[] words = key.split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                if (!tokens.contains(word)) {
                    tokens.add(word);
                }
                initials.append(word.charAt(0));
            }
        }
        // A single word gets no initials. A token already in the list is never added twice.
        if (words.length > 1 && !tokens.contains(initials.toString())) {
            tokens.add(initials.toString());
        }
        return tokens;
    }
}
