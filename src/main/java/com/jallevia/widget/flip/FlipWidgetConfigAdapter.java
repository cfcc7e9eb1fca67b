/*
 * Lists the widgets chosen in the flip widget settings sheet, followed by one trailing add card.
 * Counts, items, preview views, the inflater and item sizes all come from static accessors on
 * FlipWidgetConfigBottomSheet, so the sheet's widget items and widget views lists must stay
 * index-aligned. A preview appears only when the views list reaches the row's index. The delete
 * button asks the sheet to remove its row, and the add card opens the sheet's widget list.
 */
package com.jallevia.widget.flip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.model.x.launcher.R;
import com.jallevia.launcher.databinding.FlipWidgetAddBinding;
import com.jallevia.launcher.databinding.FlipWidgetConfigItemBinding;
import com.jallevia.launcher.mode.WidgetItem;



public final class FlipWidgetConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FlipWidgetConfigBottomSheet sheet;
    /**
     * Captured when the adapter is attached. Binding reads this list's padding, so the adapter
     * must be attached before any bind.
     */
    public RecyclerView recyclerView;

    public FlipWidgetConfigAdapter(FlipWidgetConfigBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final int getItemCount() {
        FlipWidgetConfigBottomSheet bottomSheet = this.sheet;
        // One extra slot for the add card; with no widgets, the list holds only that card.
        return FlipWidgetConfigBottomSheet.getWidgetItems(bottomSheet).size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        FlipWidgetConfigBottomSheet bottomSheet = this.sheet;
        // Type 1 marks the add card at the index equal to the item count; every widget row is type
        // 0.
        return i == FlipWidgetConfigBottomSheet.getWidgetItems(bottomSheet).size() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            FlipWidgetConfigBottomSheet bottomSheet = this.sheet;
            FlipWidgetConfigItemBinding flipWidgetConfigItemBinding = (FlipWidgetConfigItemBinding) DataBindingUtil.inflate(FlipWidgetConfigBottomSheet.getInflater(bottomSheet), R.layout.flip_widget_config_item, viewGroup, false);
            try {
                // Any failure while loading the vector icon is swallowed, leaving whatever image
                // the inflated layout set.
                VectorDrawableCompat create = VectorDrawableCompat.create(FlipWidgetConfigBottomSheet.getInflater(bottomSheet).getContext().getResources(), R.drawable.flip_widget_delete, null);
                flipWidgetConfigItemBinding.widgetDelete.setImageDrawable(create);
            } catch (Exception unused) {
            }
            return new ConfigItemViewHolder(flipWidgetConfigItemBinding, flipWidgetConfigItemBinding.getRoot());
        }
        FlipWidgetConfigBottomSheet bottomSheet = this.sheet;
        return new AddViewHolder((FlipWidgetAddBinding) DataBindingUtil.inflate(FlipWidgetConfigBottomSheet.getInflater(bottomSheet), R.layout.flip_widget_add, viewGroup, false));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConfigItemViewHolder configItemViewHolder = (ConfigItemViewHolder) viewHolder;
        FlipWidgetConfigBottomSheet bottomSheet = this.sheet;
        if (i >= FlipWidgetConfigBottomSheet.getWidgetItems(bottomSheet).size()) {
            // The last position is the "add widget" card
            ViewGroup.LayoutParams layoutParams = ((AddViewHolder) configItemViewHolder).binding2.bg.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
            }
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) configItemViewHolder.itemView.getLayoutParams();
            if (marginLayoutParams2 == null) {
                marginLayoutParams2 = new ViewGroup.MarginLayoutParams(-1, -2);
            }
            // Card width is the item width less the card's horizontal margins and the list's
            // horizontal padding; for example, 600 - 16 - 16 - 24 - 24 gives 520.
            layoutParams.width = (((FlipWidgetConfigBottomSheet.getItemWidth(bottomSheet) - marginLayoutParams2.leftMargin) - marginLayoutParams2.rightMargin) - this.recyclerView.getPaddingLeft()) - this.recyclerView.getPaddingRight();
            // Height subtracts only the vertical margins, not the list's vertical padding, unlike
            // the preview frame below.
            layoutParams.height = (FlipWidgetConfigBottomSheet.getItemHeight(bottomSheet) - marginLayoutParams2.topMargin) - marginLayoutParams2.bottomMargin;
            FlipWidgetAddBinding flipWidgetAddBinding = ((AddViewHolder) configItemViewHolder).binding2;
            flipWidgetAddBinding.bg.setLayoutParams(layoutParams);
            flipWidgetAddBinding.bg.setOnClickListener(v -> FlipWidgetConfigBottomSheet.openWidgetList(bottomSheet));
            return;
        }
        final WidgetItem widgetItem = (WidgetItem) FlipWidgetConfigBottomSheet.getWidgetItems(bottomSheet).get(i);
        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) configItemViewHolder.itemView.getLayoutParams();
        if (marginLayoutParams3 == null) {
            marginLayoutParams3 = new ViewGroup.MarginLayoutParams(-1, -2);
        }
        // Writes the margin params back so that a holder created without params keeps margin
        // params for later binds to read.
        configItemViewHolder.itemView.setLayoutParams(marginLayoutParams3);
        final FlipWidgetConfigItemBinding flipWidgetConfigItemBinding = configItemViewHolder.binding;
        flipWidgetConfigItemBinding.widgetTitle.setText(widgetItem.label);
        // The position is read at click time, so the right item is removed even after earlier rows
        // shift; it is NO_POSITION (-1) once the holder is unbound.
        View.OnClickListener onClickListener = v -> FlipWidgetConfigBottomSheet.removeItem(bottomSheet, configItemViewHolder.getBindingAdapterPosition());
        ImageView imageView = flipWidgetConfigItemBinding.widgetDelete;
        imageView.setOnClickListener(onClickListener);
        imageView.setOnLongClickListener(new LongClickBlocker());
        FrameLayout frameLayout = flipWidgetConfigItemBinding.widgetPreview;
        // Holders are reused, so a previous row's preview may still sit in this frame and is
        // cleared first.
        frameLayout.removeAllViews();
        flipWidgetConfigItemBinding.widgetEdit.setVisibility(View.GONE);
        if (FlipWidgetConfigBottomSheet.getWidgetViews(bottomSheet).size() > i) {
            View previewView = (View) FlipWidgetConfigBottomSheet.getWidgetViews(bottomSheet).get(i);
            // A view can have only one parent, so the preview is detached from any earlier frame
            // before it is added here.
            ViewGroup viewGroup = (ViewGroup) previewView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(previewView);
            }
            // Size is assigned only once, so a preview that already has params keeps them even if
            // item sizes change.
            if (previewView.getLayoutParams() == null) {
                // The preview fills the space inside margins and list padding on both axes,
                // centred (gravity 17 is CENTER).
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((((FlipWidgetConfigBottomSheet.getItemWidth(bottomSheet) - marginLayoutParams3.leftMargin) - marginLayoutParams3.rightMargin) - this.recyclerView.getPaddingLeft()) - this.recyclerView.getPaddingRight(), (((FlipWidgetConfigBottomSheet.getItemHeight(bottomSheet) - marginLayoutParams3.topMargin) - marginLayoutParams3.bottomMargin) - this.recyclerView.getPaddingTop()) - this.recyclerView.getPaddingBottom());
                layoutParams2.gravity = 17;
                previewView.setLayoutParams(layoutParams2);
            }
            frameLayout.addView((View) FlipWidgetConfigBottomSheet.getWidgetViews(bottomSheet).get(i));
        }
    }
}
