package com.jallevia.launcher.library;

import android.view.View;

/**
 * The App Library page of the launcher.
 */
public final class LibraryController {
    private LibraryController() {
    }

    /** A view that shows the App Library. */
    public interface LibraryLayoutImpl {
        /** The view that scrolls with the page, or null when the whole layout does. */
        View getContent();
    }
}
