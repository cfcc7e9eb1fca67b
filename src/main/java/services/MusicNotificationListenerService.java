/*
 * Serves two kinds of client: the system binds it as a notification listener, and other components
 * bind it through a plain intent and get the MusicServiceBinder. A caller first gets the media
 * session's RemoteController from registerRemoteController, which creates and registers it once.
 * Listeners joined with addExternalClientUpdateListener then receive every client update that this
 * service receives, in the order they were added. Media keys go through that controller and fall
 * back to AudioManager when it cannot take them. onDestroy unregisters the controller and drops
 * all listeners.
 */
package services;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.IBinder;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService;
import android.view.KeyEvent;

import app.controlcenter.MusicServiceBinder;

import java.util.ArrayList;

/**
 * Notification listener that gives the control center's music player its media session: once
 * the user grants notification access, the system lets it register a RemoteController, whose
 * client updates it passes on to the panels bound to it (MusicServiceBinder).
 */
public class MusicNotificationListenerService extends NotificationListenerService
        implements RemoteController.OnClientUpdateListener {
    /**
     * Raw list of RemoteController.OnClientUpdateListener objects; the add method keeps out
     * duplicates, so each listener gets each update only once.
     */
    public final ArrayList externalListeners = new ArrayList();
    public final MusicServiceBinder binder = new MusicServiceBinder(this);
    public RemoteController remoteController;

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the listener action; the panels bind with a plain intent.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    /**
     * Lazy: the first call creates the controller with this service as its update listener, and
     * later calls return the same object.
     */
    public final RemoteController registerRemoteController() {
        if (remoteController == null) {
            remoteController = new RemoteController(this, this);
            // A failed registration is only logged: the controller stays assigned and is returned,
            // and later calls do not register it again.
            try {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.registerRemoteController(remoteController);
                // Asks for artwork bitmaps of at most 300 by 300 pixels in the metadata updates.
                remoteController.setArtworkConfiguration(300, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return remoteController;
    }

    public final void addExternalClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        // contains uses equals, so adding a listener that is already in the list does nothing.
        if (!externalListeners.contains(listener)) {
            externalListeners.add(listener);
        }
    }

    public final void removeExternalClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        // Removing a listener that is not in the list leaves the list unchanged.
        externalListeners.remove(listener);
    }

    /** Sends a media key press to the current player, through its session when there is one. */
    public final void sendMusicKeyEvent(int keyCode) {
        // Down and up share the same down and event times, so they form a single press.
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0);
        try {
            // The up event goes to the controller only if it accepted the down event; a null
            // controller, a false result or an exception leads to the AudioManager path below with
            // both events.
            if (remoteController != null && remoteController.sendMediaKeyEvent(down)) {
                remoteController.sendMediaKeyEvent(up);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback dispatches both events to the system.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(down);
        audioManager.dispatchMediaKeyEvent(up);
    }

    @Override
    public void onDestroy() {
        if (remoteController != null) {
            try {
                ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterRemoteController(remoteController);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that a later registerRemoteController call creates and registers a new
            // controller.
            remoteController = null;
        }
        // The destroyed service keeps no references to its listeners.
        externalListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onClientChange(boolean clearing) {
        // Loops over a copy, so a listener that adds or removes itself during the callback cannot
        // break the loop; the other callbacks below do the same.
        for (Object listener : new ArrayList(externalListeners)) {
            ((RemoteController.OnClientUpdateListener) listener).onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        for (Object listener : new ArrayList(externalListeners)) {
            ((RemoteController.OnClientUpdateListener) listener).onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        for (Object listener : new ArrayList(externalListeners)) {
            ((RemoteController.OnClientUpdateListener) listener).onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        for (Object listener : new ArrayList(externalListeners)) {
            ((RemoteController.OnClientUpdateListener) listener).onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        // Every listener receives the same MetadataEditor instance.
        for (Object listener : new ArrayList(externalListeners)) {
            ((RemoteController.OnClientUpdateListener) listener).onClientMetadataUpdate(metadataEditor);
        }
    }
}
