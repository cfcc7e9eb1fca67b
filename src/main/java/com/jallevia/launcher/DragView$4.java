package com.jallevia.launcher;

import android.content.Context;

/**
 * Deferred task shared by several callers. Kind 2: after apps left the system folder, the updated
 * apps are bound. Kind 3: the overview's wallpaper button opens the wallpaper picker. Kind 4:
 * once the welcome terms are accepted, the analytics SDK starts.
 */
final class DragView$4 implements Runnable {
    final Object target;
    public final int kind;

    public DragView$4(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Apps left the system folder: the workspace lays out again so the folder icon redraws.
                ((Launcher$105) target).this$0.mWorkspace.requestLayout();
                return;
            }
            case 3:
                ((Launcher$40) target).this$0.onClickWallpaperPicker(null);
                return;
            default: {
                Context context = LauncherLoadingTermsView.getLauncher((LauncherLoadingTermsView) ((Folder$14) target).target);
                // The SDK gets the application context rather than the launcher activity.
                com.umeng.commonsdk.UMConfigure.init(context.getApplicationContext(),
                        com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }
    }
}
