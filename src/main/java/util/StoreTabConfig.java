package util;

import java.io.File;

import app.io.FavoriteSync;
import app.util.ActivityUtil;

/**
 * Makes sure the store's theme and wallpaper folders exist before a store page uses them.
 */
public final class StoreTabConfig {
    private StoreTabConfig() {
    }

    public static void init() {
        // With no themeDir no folder is made. mkdirs also creates missing parents and leaves an
        // existing folder as is.
        if (ActivityUtil.themeDir != null) {
            new File(ActivityUtil.themeDir).mkdirs();
        }
        // Runs whether or not themeDir is set.
        FavoriteSync.init();
    }
}
