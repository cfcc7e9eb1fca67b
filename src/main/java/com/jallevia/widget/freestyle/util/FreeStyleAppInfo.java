package com.jallevia.widget.freestyle.util;

import android.content.ComponentName;

/** An app placed in a free-style widget, and the slot it sits in. */
public class FreeStyleAppInfo {
    public final ComponentName componentName;
    /**
     * Both fields are final and are set only in the constructor.
     */
    public final int position;

    public FreeStyleAppInfo(ComponentName componentName, int position) {
        this.componentName = componentName;
        this.position = position;
    }
}
