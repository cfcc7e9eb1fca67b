package app.search;

import com.model.x.launcher.R;
import com.jallevia.launcher.LayoutRegistry;

import java.util.HashMap;

/**
 * Maps layout resource ids to their layout tag names.
 */
public abstract class LayoutIdMap {
    public static final HashMap layouts = new HashMap<>(6);

    static {
        // Each putPair call adds two id-to-tag entries, so three calls fill the capacity of 6.
        LayoutRegistry.putPair(R.layout.card_manager, layouts, "layout/card_manager_0", R.layout.hot_word, "layout/hot_word_0");
        LayoutRegistry.putPair(R.layout.recent_apps, layouts, "layout/recent_apps_0", R.layout.search, "layout/search_0");
        LayoutRegistry.putPair(R.layout.taboola_news_layout, layouts, "layout/taboola_news_layout_0", R.layout.top_sites,
                "layout/top_sites_0");
    }
}
