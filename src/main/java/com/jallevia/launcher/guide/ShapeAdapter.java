/*
 * Shows the shape choices as a grid of selectable ImageViews, one per entry in the fragment's
 * shapeList, each drawn from shapeIconList at the same index. The cell at selectPosition is marked
 * selected. Each bind attaches a fresh ShapeClickListener that saves the tapped shape and
 * schedules a preview rebuild.
 */
package com.jallevia.launcher.guide;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class ShapeAdapter extends RecyclerView.Adapter {
    final ThemeIconShapeFragment fragment;

    public ShapeAdapter(ThemeIconShapeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(fragment.getActivity());
        // The padding is set once, at creation, because every cell uses the same value.
        imageView.setPadding(8, 8, 8, 8);
        return new ShapeHolder(imageView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShapeHolder shapeHolder = (ShapeHolder) holder;
        ImageView imageView = shapeHolder.imageView;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
        }
        // Uses the same quarter-width formula as the preview icons, so five cells fill the grid
        // width the fragment sets.
        lp.width = lp.height = (fragment.itemWidth - ThemeIconShapeFragment.getBinding(fragment).previewRv.getPaddingLeft() * 2) / 4;
        // The selection is reset on every bind, so after notifyDataSetChanged only the current
        // position stays highlighted.
        imageView.setSelected(position == ThemeIconShapeFragment.getSelectPosition(fragment));
        // Indices must match shapeList, because getItemCount counts that list.
        imageView.setImageResource((Integer) ThemeIconShapeFragment.getShapeIconList(fragment).get(position));
        // The listener keeps the holder, so the position is read at tap time rather than at bind
        // time.
        imageView.setOnClickListener(new ShapeClickListener(this, shapeHolder));
    }

    @Override
    public final int getItemCount() {
        return ThemeIconShapeFragment.getShapeList(fragment).size();
    }
}
