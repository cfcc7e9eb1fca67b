/*
 * Long-click listener that always returns false, leaving each long press unconsumed.
 */
package app.search3;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return false;
    }
}
