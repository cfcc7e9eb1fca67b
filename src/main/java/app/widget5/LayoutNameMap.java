/*
 * Static lookup from layout tag strings, such as layout/edit_widget_theme_item_0, to their layout
 * resource ids, holding two entries.
 */
package app.widget5;

import com.model.x.launcher.R;

import java.util.HashMap;

public abstract class LayoutNameMap
{
    public static final HashMap layoutNames;

    static 
    {
        layoutNames = new HashMap(2);
        layoutNames.put("layout/edit_widget_theme_item_0", R.layout.edit_widget_theme_item);
        layoutNames.put("layout/frame_widget_edit_main_layout_0", R.layout.frame_widget_edit_main_layout);
    }
}
