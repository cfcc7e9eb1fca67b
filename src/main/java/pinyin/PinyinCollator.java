package pinyin;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders strings for display: by pinyin through the Chinese collator where the device has one,
 * else by the default locale's collator.
 */
public final class PinyinCollator implements Comparator<String> {
    public static PinyinCollator instance;

    private final Collator collator;

    public PinyinCollator(boolean hasChineseCollator) {
        collator = Collator.getInstance(hasChineseCollator ? Locale.CHINA : Locale.getDefault());
    }

    @Override
    public int compare(String a, String b) {
        // Null counts as the empty string, so compare never fails on null.
        return collator.compare(a == null ? "" : a, b == null ? "" : b);
    }
}
