package viewutils;

import android.view.View;

/**
 * Small view helpers.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** Shows a page indicator that a pager has taken over. */
    public static void bindIndicator(View indicator) {
        // Only visibility changes here; nothing ties the indicator to the pager.
        indicator.setVisibility(View.VISIBLE);
    }
}
