/*
 * Static map from layout tag names to the two native ad layout resource ids, filled once when the
 * class loads.
 */
package app.ads2;

import com.model.x.launcher.R;

import java.util.HashMap;

public abstract class LayoutBindingTable {
    public static final HashMap layoutIds = new HashMap(2);

    static {
        layoutIds.put("layout/gnt_ad_native_layout_0", R.layout.gnt_ad_native_layout);
        layoutIds.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
    }
}
