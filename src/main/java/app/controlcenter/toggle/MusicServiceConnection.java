/*
 * Links the control center panel to the music notification listener service once the bind
 * succeeds, and only on API 19 or higher. A disconnect changes nothing on the panel.
 */
package app.controlcenter.toggle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import app.controlcenter.MusicServiceBinder;

import com.welrovan.controlcenter.ControlCenterPanel;

import services.MusicNotificationListenerService;

public final class MusicServiceConnection implements ServiceConnection {
    public final ControlCenterPanel panel;

    public MusicServiceConnection(ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (Build.VERSION.SDK_INT >= 19) {
            MusicNotificationListenerService service = ((MusicServiceBinder) binder).service;
            ControlCenterPanel panel = this.panel;
            panel.notificationService = service;
            panel.remoteController = service.registerRemoteController();
            // This reads panel.notificationService, so it must run after the assignment above.
            panel.notificationService.addExternalClientUpdateListener(panel);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
