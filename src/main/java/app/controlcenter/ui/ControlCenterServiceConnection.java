/*
 * Receives the control-center service binding for the controls settings screen. It stores the
 * service in the setting's service field, which AddControlClickListener and
 * ControlsReorderCallback check before flagging changed controls.
 */
package app.controlcenter.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import app.controlcenter.ControlCenterBinder;
import services.ControlCenterService;

import settings.ControlCenterControlsSetting;

public final class ControlCenterServiceConnection implements ServiceConnection {
    public final ControlCenterControlsSetting setting;

    public ControlCenterServiceConnection(ControlCenterControlsSetting controlCenterControlsSetting) {
        this.setting = controlCenterControlsSetting;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Below API 19 the field is not set, so those listeners skip the flag.
        if (Build.VERSION.SDK_INT >= 19) {
            // The binder must be a ControlCenterBinder, which holds the service directly; any
            // other binder makes this cast throw.
            ControlCenterService service = ((ControlCenterBinder) iBinder).service;
            setting.service = service;
        }
    }

    /**
     * The stored service reference is left in place on disconnect.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
