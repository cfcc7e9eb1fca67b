package com.welrovan.theme.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.liveeffectlib.views.DownloadProgressButton;
import com.model.x.launcher.R;

/**
 * Binding of wallpaper_preview_bottom_bar_layout.xml: the download and set button under a wallpaper.
 */
public class WallpaperPreviewBottomBarLayoutBinding extends StoreBinding {
    public final DownloadProgressButton progress;

    public WallpaperPreviewBottomBarLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        progress = root.findViewById(R.id.progress);
    }
}
