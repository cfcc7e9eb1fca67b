package rate;

import android.content.Context;

/**
 * Counts store visits for the rate prompt: each return to the store starts a fresh count.
 */
public final class RatePromptHelper {
    public static final String PREF_FILE = "store_pref_file";

    private RatePromptHelper() {
    }

    /**
     * apply() updates the in-memory value at once and writes to disk later.
     */
    public static void resetRatePrompt(Context context) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                .putInt("rate_prompt_count", 0).apply();
    }
}
