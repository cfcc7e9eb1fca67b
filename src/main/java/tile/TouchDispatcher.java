package tile;

import android.content.Context;

import java.util.ArrayList;

/**
 * Base of two families that share this class. Kind 2 is a connectivity monitor (NetworkMonitor,
 * ConnectivityReceiver): it is registered on a context, tells whether a network is available and
 * notifies its listeners. The context constructor serves the control-center tiles (ToggleHost,
 * ToggleTile): a tap toggles, a long press opens the system settings, release drops what the
 * tile registered.
 */
public abstract class TouchDispatcher {
    public final int kind;
    public final Object hostContext;
    /**
     * Listeners a monitor notifies. The list is raw, so nothing checks their type when they are
     * added.
     */
    public final ArrayList listeners = new ArrayList();

    public TouchDispatcher(int kind) {
        this.kind = kind;
        this.hostContext = null;
    }

    /**
     * Tiles always get kind 0 and keep the context as hostContext.
     */
    public TouchDispatcher(Context context) {
        this.kind = 0;
        this.hostContext = context;
    }

    /**
     * The default reports no network, so a monitor that does not override this is never ready.
     */
    public boolean isAvailable() {
        return false;
    }

    /** A monitor is ready once it reports a network. */
    public boolean isReady() {
        return isAvailable();
    }

    /**
     * These hooks default to doing nothing; subclasses override only what they use.
     */
    public void register(Context context) {
    }

    public void unregister(Context context) {
    }

    public void release() {
    }

    public void update() {
    }

    public void toggle() {
    }

    public void openSettings() {
    }
}
