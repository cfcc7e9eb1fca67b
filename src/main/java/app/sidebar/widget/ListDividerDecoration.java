/*
 * Adds space below each list item except the last, equal to the intrinsic height of the list
 * divider drawable. The drawable is read from the theme's android.R.attr.listDivider at
 * construction. Each setDrawable call replaces it and also hands it to DividerItemDecoration.
 */
package app.sidebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.slidingmenu.custom.SidebarEditActivity;

public final class ListDividerDecoration extends DividerItemDecoration {

    public Drawable divider;
    public final int orientation;

    public ListDividerDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        if (divider == null) {
            // the theme sets no list divider
            int flags = SidebarEditActivity.FLAG_NONE;
        }
        // The TypedArray is recycled only after the drawable has been read from it.
        a.recycle();
        orientation = DividerItemDecoration.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider != null) {
            int orientation = this.orientation;
            // Uses the count of the current layout state rather than the adapter's count.
            final int count = state.getItemCount();
            int index = parent.getChildAdapterPosition(view);
            if (orientation == DividerItemDecoration.VERTICAL) {
                // With 5 items, indexes 0 to 3 get the offset and index 4 gets none. A view
                // without an adapter position reports -1, so it also gets the offset.
                if (index < count - 1) {
                    outRect.set(0, 0, 0, divider.getIntrinsicHeight());
                    return;
                }
            } else if (index < count - 1) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
                return;
            }
        }
        // This branch covers a missing divider and the last item.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        super.setDrawable(drawable);
        divider = drawable;
    }
}
