package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.model.x.launcher.R;

/** A section of the toolbox screen; paddingPx is the gap its grids keep between cells. */
public class ToolboxWidgetView extends FrameLayout {
    public final int paddingPx;

    public ToolboxWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once at construction and rounded to whole pixels. It is not reread afterwards.
        paddingPx = context.getResources().getDimensionPixelSize(R.dimen.toolbox_item_padding);
    }
}
