package wallpaperwall.preview;

import com.model.x.launcher.R;

import java.util.HashMap;

/** The wallpaper wall module's layouts by their data-binding root tag. */
public final class LayoutResourceMap {
    /**
     * Raw map from data-binding root tag to layout id, sized for its two entries.
     */
    public static final HashMap keys = new HashMap(2);

    static {
        keys.put("layout/wallpaper_wall_preview_image_item_0", R.layout.wallpaper_wall_preview_image_item);
        keys.put("layout/wallpaper_wall_preview_layout_0", R.layout.wallpaper_wall_preview_layout);
    }

    private LayoutResourceMap() {
    }
}
