package com.welrovan.editlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.model.x.launcher.R;

import iconload.IconLoadTask;

/**
 * One row of an icon pack's icon grid (lib_single_list_view_item): iconContainer holds a
 * FrameLayout with an ImageView per icon slot; loadTask is the task filling them.
 */
public class IconSingleListItemView extends LinearLayout {
    public ViewGroup iconContainer;
    public IconLoadTask loadTask;

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The row's children only exist after inflation, so iconContainer is null until this runs.
        iconContainer = findViewById(R.id.icon_container);
    }
}
