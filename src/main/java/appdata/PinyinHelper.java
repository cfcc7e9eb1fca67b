package appdata;

import android.icu.text.Transliterator;

/**
 * Turns labels into Latin text for sorting and indexing, so that for example a Chinese label sorts
 * by its pinyin. Where the platform has no transliterator, labels stay as they are.
 */
public final class PinyinHelper {
    public static final int MODE_NONE = 0;
    public static final int MODE_TRANSLITERATE = 1;

    /** Converts one label. */
    public interface Converter {
        String convert(String text);
    }

    private static PinyinHelper sInstance;

    public final int mode;
    private final Transliterator mTransliterator;

    private PinyinHelper() {
        Transliterator transliterator = null;
        try {
            // This ICU chain turns any script into Latin and then strips accents, so "北京" becomes
            // "bei jing".
            transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");
        } catch (RuntimeException | LinkageError e) {
            // No ICU transliteration here; labels are compared as written.
        }
        mTransliterator = transliterator;
        mode = transliterator != null ? MODE_TRANSLITERATE : MODE_NONE;
    }

    public static synchronized PinyinHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinHelper();
        }
        return sInstance;
    }

    /**
     * Asking for transliteration without a transliterator gives the plain converter. Both
     * converters turn null into "", so sorting never sees null.
     */
    public Converter getConverter(int mode) {
        if (mode == MODE_TRANSLITERATE && mTransliterator != null) {
            return text -> text == null ? "" : mTransliterator.transliterate(text);
        }
        return text -> text == null ? "" : text;
    }
}
