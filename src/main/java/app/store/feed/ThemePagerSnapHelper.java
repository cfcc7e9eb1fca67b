/*
 * PagerSnapHelper whose findSnapView simply defers to the base class, so snapping behaves exactly
 * as in PagerSnapHelper.
 */
package app.store.feed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ThemePagerSnapHelper extends PagerSnapHelper {

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }
}
