package app.widget5;

import com.model.x.launcher.R;
import com.jallevia.launcher.LayoutRegistry;

import java.util.HashMap;

public abstract class LayoutNameMap
{
    public static final HashMap layoutNames;

    static 
    {
        // Capacity 2 fits the two layouts registered here with their "_0" tag names.
        layoutNames = new HashMap(2);
        LayoutRegistry.putLayouts(R.layout.edit_widget_theme_item, layoutNames, "layout/edit_widget_theme_item_0", R.layout.frame_widget_edit_main_layout, "layout/frame_widget_edit_main_layout_0");
    }
}
