package com.jallevia.launcher.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Content frame of a settings dialog that keeps its children clear of a translucent status bar.
 */
public class SettingContentView extends FrameLayout {

    public SettingContentView(Context context) {
        super(context);
        // System window insets become padding, so the content starts below the status bar.
        setFitsSystemWindows(true);
    }
}
