package app.keywords;

import android.content.Context;

/** Lets a keyword list open a search for the clicked keyword from the given context. */
public final class KeywordClickHelper {
    public final Context context;

    /**
     * Search screens are started from this context.
     */
    public KeywordClickHelper(Context context) {
        this.context = context;
    }
}
