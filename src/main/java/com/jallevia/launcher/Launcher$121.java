/*
 * One-shot service connection. On connect it starts the control center foreground service with the
 * launcher's control center data. It asks the service to refresh only when the binder is a
 * ControlCenterBinder, then unbinds itself.
 */
package com.jallevia.launcher;

import androidx.core.content.ContextCompat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.controlcenter.ControlCenterBinder;

final class Launcher$121 implements ServiceConnection {
    final Launcher this$0;

    public Launcher$121(Launcher launcher) {
        this.this$0 = launcher;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Launcher launcher = this.this$0;
        if (binder instanceof ControlCenterBinder) {
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterData(launcher));
            ControlCenterBinder controlCenterBinder = (ControlCenterBinder) binder;
            // Any exception from refresh is swallowed, so a failed refresh still reaches the
            // unbind below.
            try {
                controlCenterBinder.service.refresh();
            } catch (Exception unused) {
            }
        } else {
            ContextCompat.startForegroundService(launcher, Launcher.getControlCenterData(launcher));
        }
        // The service was started before this unbind, so it keeps running after the binding ends.
        launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

}
