/*
 * Finds the main views of the search screen once from a root view and keeps them in final fields,
 * so callers avoid repeated lookups. A few lookups are kept only in locals and are not stored. A
 * missing id yields a null field, and a view of the wrong type fails the cast with a
 * ClassCastException at construction.
 */
package app.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jallevia.launcher.views.ObservableNestedScrollView;
import com.model.x.launcher.R;

public final class SearchViews {
    public final View root;
    /**
     * The scrolling home area of the search page.
     */
    public final ObservableNestedScrollView home;
    public final LinearLayout cardContainer;
    public final View searchEngine;
    public final View searchResult;
    /**
     * The top search text input.
     */
    public final EditText topContent;
    public final ImageView topSearch;
    /**
     * The delete icon next to the top search input.
     */
    public final ImageView topSearchDelete;
    public final ImageView topSearchSetting;
    public final View helperView;
    public final View searchDark;

    public SearchViews(View view) {
        this.root = view;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.search_container);
        this.home = (ObservableNestedScrollView) view.findViewById(R.id.home);
        this.cardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        ImageView imageView = (ImageView) view.findViewById(R.id.top_search_style);
        this.searchEngine = view.findViewById(R.id.search_engine);
        this.searchResult = view.findViewById(R.id.search_result);
        this.topContent = (EditText) view.findViewById(R.id.top_content);
        this.topSearch = (ImageView) view.findViewById(R.id.top_search);
        this.topSearchDelete = (ImageView) view.findViewById(R.id.top_search_delete);
        this.topSearchSetting = (ImageView) view.findViewById(R.id.top_search_setting);
        this.helperView = view.findViewById(R.id.helper_view);
        this.searchDark = view.findViewById(R.id.search_dark);
    }
}
