/*
 * Maps each toolbox layout tag to its layout resource id. The map is filled once, when the class
 * loads, and shared through a static field. Each tag is "layout/" plus the layout name plus "_0".
 */
package bindingmap;

import com.model.x.launcher.R;

import java.util.HashMap;

/** The toolbox module's layout tags and their layout ids, for its data-binding mapper. */
public abstract class LayoutIdMap {
    /**
     * Raw map from tag strings to boxed Integer ids; it is sized for the seven entries put in
     * below.
     */
    public static final HashMap keys = new HashMap(7);

    static {
        keys.put("layout/toolbox_item_view_0", R.layout.toolbox_item_view);
        keys.put("layout/toolbox_lib_activity_layout_0", R.layout.toolbox_lib_activity_layout);
        keys.put("layout/toolbox_theme_item_0", R.layout.toolbox_theme_item);
        keys.put("layout/toolbox_theme_layout_0", R.layout.toolbox_theme_layout);
        keys.put("layout/toolbox_wallpaper_item_0", R.layout.toolbox_wallpaper_item);
        keys.put("layout/toolbox_wallpaper_layout_0", R.layout.toolbox_wallpaper_layout);
        keys.put("layout/toolbox_weather_ios14_widget_layout_0", R.layout.toolbox_weather_ios14_widget_layout);
    }
}
