/*
 * Binder that gives bound clients the running MusicNotificationListenerService instance itself, so
 * they can call it directly.
 */
package app.controlcenter;

import android.os.Binder;

import services.MusicNotificationListenerService;

public final class MusicServiceBinder extends Binder
{

    public final MusicNotificationListenerService service;

    public MusicServiceBinder(MusicNotificationListenerService musicnotificationlistenerservice)
    {
        service = musicnotificationlistenerservice;
    }
}
