/*
 * Adds horizontal insets so a row of thumbnails has a full gap at both ends and two half gaps, one
 * full gap in all, between neighbours.
 */
package wallpaperwall.preview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps 8dp between the wallpaper wall's thumbnails and at the row's ends. */
public final class PreviewItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public PreviewItemDecoration(Context context) {
        // 8dp scaled by screen density; at density 3 this is 24 px.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 24, the first item gets 24 on its left and the others 12; two facing halves
        // of 12 make 24 between items.
        outRect.left = position == 0 ? spacing : spacing / 2;
        outRect.right = spacing / 2;
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
