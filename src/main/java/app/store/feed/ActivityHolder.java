package app.store.feed;

import android.app.Activity;

/** Holds the activity a store callback acts on. */
public final class ActivityHolder {
    /**
     * Fixed at construction; the holder never replaces it.
     */
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
