/*
 * Hands the two app lists from the fragment's load to its internal and wallpaper preview adapters,
 * on the UI thread since the load posts it to a view.
 */
package com.jallevia.launcher.guide;

import java.util.ArrayList;
import java.util.List;

public final class PreviewInfosUpdater implements Runnable {
    public final List internalInfos;
    public final ThemeSelectFragment fragment;
    public final List wallpaperInfos;
    public PreviewInfosUpdater(ThemeSelectFragment fragment, ArrayList internalInfos, ArrayList wallpaperInfos) {
        this.fragment = fragment;
        this.internalInfos = internalInfos;
        this.wallpaperInfos = wallpaperInfos;
    }

    @Override
    public final void run() {
        ThemeSelectFragment fragment = this.fragment;
        // A detached fragment has no activity, so the lists are then dropped.
        if (fragment.getActivity() != null) {
            fragment.internalPreviewAdapter.setupInfos(this.internalInfos);
            fragment.wallpaperPreviewAdapter.setupInfos(this.wallpaperInfos);
        }
    }
}
