/*
 * Connection used once. When it connects it starts the control center foreground service with the
 * launcher's control center data. For a ControlCenterBinder it also asks the service to refresh,
 * then it unbinds itself.
 */
package com.jallevia.launcher;

import androidx.core.content.ContextCompat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.controlcenter.ControlCenterBinder;

final class Launcher$19 implements ServiceConnection {
    final Launcher this$0;

    public Launcher$19(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Launcher launcher = this.this$0;
        if (binder instanceof ControlCenterBinder) {
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterData(launcher));
            ControlCenterBinder controlCenterBinder = (ControlCenterBinder) binder;
            // An exception thrown by refresh is caught and ignored, so the unbind below still
            // runs.
            try {
                controlCenterBinder.service.refresh();
            } catch (Exception unused) {
            }
        } else {
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterData(launcher));
        }
        // The service was started above, so it keeps running after this unbind.
        launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
