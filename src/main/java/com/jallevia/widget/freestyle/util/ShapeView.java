package com.jallevia.widget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import widget.layout.Coordinate;
import widget.layout.WidgetLayout;

/**
 * Shows a free-style widget's pattern: one view per slot of its WidgetLayout, centred on the
 * slot's position. The layout places slots in a square as wide as the screen; this view scales
 * that square to its own smaller side, times scale.
 */
public class ShapeView extends FrameLayout {
    public WidgetLayout style;
    public float scale = 1.0f;

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rebuilds the slot views from the layout. */
    public final void refresh() {
        removeAllViews();
        if (style == null) {
            return;
        }
        for (int i = 0; i < style.getItemCount(); i++) {
            View item = style.getItem(i);
            if (item != null) {
                // A view can have only one parent. addView throws if the item is still attached
                // elsewhere.
                if (item.getParent() != null) {
                    ((android.view.ViewGroup) item.getParent()).removeView(item);
                }
                addView(item);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a layout, children are placed as in a plain FrameLayout.
        if (style == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int side = Math.min(width, height);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a side of 540 with scale 1 on a 1080 px screen gives a factor of 0.5. A
        // screen width of 0 keeps the factor at 1.
        float factor = screenWidth == 0 ? 1.0f : side * scale / screenWidth;
        // The scaled square is centred in this view.
        float offsetX = (width - screenWidth * factor) / 2.0f;
        // Both offsets use the screen width because the layout's area is square. For example,
        // 600×540 with factor 0.5 gives offsetX 30 and offsetY 0.
        float offsetY = (height - screenWidth * factor) / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The slot is found by the child's view id, not by its index.
            Coordinate position = style.getPosition(child.getId());
            // Half the measured size is subtracted, so the child is centred on the slot's point
            // rather than starting there.
            int x = (int) (offsetX + position.x * factor) - child.getMeasuredWidth() / 2;
            int y = (int) (offsetY + position.y * factor) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
