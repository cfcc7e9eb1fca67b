/*
 * Receives system broadcasts and ignores any receiver whose kind is not 1 and any null intent. For
 * kind 1 it moves the work onto TimeTickRegistry's handler. There it copies the observers whose
 * weak references are still set while holding the list's lock. It then calls them after the lock
 * is released.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.listeners.TimeChangeListener;
import app.listeners.TimeTickRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Receiver for system events. Kind 1 is TimeTickRegistry's: a time, date or timezone change is
 * passed on, on the main thread, to every observer still alive.
 */
public final class SystemEventReceiver extends BroadcastReceiver {
    private final int kind;

    public SystemEventReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind != 1 || intent == null) return;
        final String action = intent.getAction();
        // Only the action string is taken into the posted task, so the intent itself is not used
        // after onReceive returns.
        TimeTickRegistry.handler.post(() -> {
            ArrayList<TimeChangeListener> alive = new ArrayList<>();
            synchronized (TimeTickRegistry.observers) {
                for (Object ref : TimeTickRegistry.observers) {
                    Object observer = ((WeakReference<?>) ref).get();
                    if (observer != null) alive.add((TimeChangeListener) observer);
                }
            }
            // Observers are called outside the lock, so a callback that registers or removes an
            // observer does not contend with this loop.
            for (TimeChangeListener observer : alive) {
                // Only ACTION_DATE_CHANGED leads to onDateChange; any other action, such as a time
                // or timezone change, leads to onTimeChange.
                if (Intent.ACTION_DATE_CHANGED.equals(action)) observer.onDateChange();
                else observer.onTimeChange();
            }
        });
    }
}
