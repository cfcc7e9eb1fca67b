/*
 * Static registry shared with the receiver: weakly referenced listeners, the callback handler and
 * the receiver instance.
 */
package app.listeners;

import android.os.Handler;

import java.util.HashSet;

public abstract class BroadcastRegistry
{
    public static ActionBroadcastReceiver receiver;
    public static Handler handler;
    public static final HashSet listeners;

    static 
    {
        listeners = new HashSet();
    }
}
