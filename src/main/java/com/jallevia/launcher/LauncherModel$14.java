/*
 * Binds widget data to the given callbacks, first optionally with a copy of the cached model, then
 * with a refreshed copy. It finally drops cached previews for widgets that are no longer in the
 * refreshed list.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.mode.WidgetsModel;

final class LauncherModel$14 implements Runnable {

    final LauncherModel model;
    final boolean bindFirst;
    final LauncherModel$Callbacks callbacks;

    public LauncherModel$14(LauncherModel thisModel, boolean z, LauncherModel$Callbacks callbacks) {
        this.model = thisModel;
        this.bindFirst = z;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // The empty block only waits until any thread holding the bind lock releases it.
        synchronized (LauncherModel.getBindLock(this.model)) {
        }
        if (this.bindFirst && !LauncherModel.getBgWidgetsModel(this.model).isEmpty()) {
            this.model.bindWidgetsModel(this.callbacks, (WidgetsModel) LauncherModel.getBgWidgetsModel(this.model).clone());
        }
        WidgetsModel model = LauncherModel.getBgWidgetsModel(this.model).updateAndClone(LauncherModel.getAppState(this.model).getContext());
        synchronized (LauncherModel.getBindLock(this.model)) {
            this.model.bindWidgetsModel(this.callbacks, model);
        }
        // Runs after binding, outside the lock, against the refreshed raw list.
        LauncherModel.getAppState(this.model).getWidgetCache().removeObsoletePreviews(model.getRawList());
    }
}
