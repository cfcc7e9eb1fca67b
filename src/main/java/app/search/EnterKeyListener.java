/*
 * Starts a search on the activity when Enter is pressed down in the view it listens to.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    public EnterKeyListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key code 66 is Enter and action 0 is key-down, so the search runs once per press and not
        // again on release.
        if (i == 66 && keyEvent.getAction() == 0) {
            this.activity.performSearch();
            // Returning false in both branches leaves the key event unconsumed, so the view's own
            // handling still runs.
            return false;
        }
        return false;
    }
}
