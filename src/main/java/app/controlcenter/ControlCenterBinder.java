/*
 * Binder that hands bound clients a direct reference to the running ControlCenterService.
 */
package app.controlcenter;

import android.os.Binder;

import services.ControlCenterService;

public final class ControlCenterBinder extends Binder
{

    public final ControlCenterService service;

    public ControlCenterBinder(ControlCenterService controlcenterservice)
    {
        service = controlcenterservice;
    }
}
