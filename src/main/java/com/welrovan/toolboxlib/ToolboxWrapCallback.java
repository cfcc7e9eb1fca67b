package com.welrovan.toolboxlib;

import android.app.Activity;

/**
 * Implemented by the application that hosts the toolbox: it carries out a tapped tool (its key,
 * e.g. "apps_manager", "hide_app", "control_center").
 */
public interface ToolboxWrapCallback {
    /**
     * Runs on the main thread for each tap. The key arrives exactly as ToolboxItem.key.
     */
    void onToolboxItemClick(Activity activity, String key);
}
