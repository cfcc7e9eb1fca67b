/*
 * Runs one of three deferred tasks chosen by type, casting its two Object fields in each case.
 * Type 0 binds an app widget on the launcher. Type 1 removes a draw listener from a view. Any
 * other type compares a callbacks object with the model's current callbacks.
 */
package com.jallevia.launcher;

import android.view.ViewTreeObserver;

final class Launcher$102 implements Runnable {
    // selects which task this runnable performs
    public final int type;
    /**
     * Holds a Launcher, a LauncherAnimUtils$2 or a LauncherModel$PackageUpdatedTask, depending on
     * type; a value that doesn't match its type throws ClassCastException in run.
     */
    final Object this$0;
    final Object val$item;

    public Launcher$102(int type, Object owner, Object item) {
        this.type = type;
        this.this$0 = owner;
        this.val$item = item;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((Launcher) this.this$0).bindAppWidget((LauncherAppWidgetInfo) this.val$item);
                return;
            case 1:
                ((LauncherAnimUtils$2) this.this$0).val$view.getViewTreeObserver()
                        .removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.val$item);
                return;
            default: {
                LauncherModel$PackageUpdatedTask task = (LauncherModel$PackageUpdatedTask) this.this$0;
                LauncherModel$Callbacks callbacks;
                // getCallbacksRef may return null; callbacks then stays null and the check below
                // cannot pass.
                if (LauncherModel.getCallbacksRef(task.this$0) != null) {
                    callbacks = (LauncherModel$Callbacks) LauncherModel.getCallbacksRef(task.this$0).get();
                } else {
                    callbacks = null;
                }
                LauncherModel$Callbacks boundCallbacks = (LauncherModel$Callbacks) this.val$item;
                if (boundCallbacks == callbacks && callbacks != null) {
                    // still bound to the current callbacks; no further work is done here
                }
                return;
            }
        }
    }

}
