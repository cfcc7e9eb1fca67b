/*
 * Pairs a search activity with a float scale, both fixed at construction.
 */
package app.search;

import com.example.search.SearchActivity;

public final class ActivityScaleHolder {
    public final SearchActivity activity;
    public final float scale;

    public ActivityScaleHolder(SearchActivity searchActivity, float f) {
        this.activity = searchActivity;
        this.scale = f;
    }
}
