package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of the edit mode's tabs and their {@link EditModePagedView}. */
public class EditModeTabHost extends FrameLayout {
    /**
     * The constructors only pass through to FrameLayout; this class adds no behaviour of its own.
     */
    public EditModeTabHost(Context context) {
        super(context);
    }

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditModeTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
