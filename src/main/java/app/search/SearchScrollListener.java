/*
 * Hides the soft keyboard and clears focus from the search input when the user scrolls the list.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // A positive dy means a downward scroll, and a horizontal movement under 5 pixels keeps
        // sideways flicks from triggering it.
        if (i2 > 0 && Math.abs(i) < 5) {
            SearchActivity searchActivity = this.activity;
            SearchActivity.hideKeyboard(searchActivity);
            searchActivity.searchInput.clearFocus();
        }
    }
}
