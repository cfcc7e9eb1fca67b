/*
 * Wraps a single search activity reference in a final field.
 */
package app.search;

import com.example.search.SearchActivity;

public final class ActivityHolder {
    public final SearchActivity activity;

    public ActivityHolder(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
