package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems {
    public AppsCustomizePagedView(Context context, AttributeSet attrs) { super(context, attrs, 0); }
}
