/*
 * Maps layout tag strings to their layout resource ids for lookup by tag.
 */
package app.search;

import com.model.x.launcher.R;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap layouts = new HashMap<>(6);

    static {
        // Two tag-to-id entries per line, so three lines fill the capacity of 6.
        layouts.put("layout/card_manager_0", R.layout.card_manager); layouts.put("layout/hot_word_0", R.layout.hot_word);
        layouts.put("layout/recent_apps_0", R.layout.recent_apps); layouts.put("layout/search_0", R.layout.search);
        layouts.put("layout/taboola_news_layout_0", R.layout.taboola_news_layout); layouts.put("layout/top_sites_0",
                R.layout.top_sites);
    }
}
