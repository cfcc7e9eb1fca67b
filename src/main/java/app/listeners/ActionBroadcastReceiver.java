/*
 * On any broadcast, posts onWallpaperChange for each still-reachable registered listener to the
 * registry's handler, so listeners run on that handler's thread rather than inside onReceive. The
 * set is locked while iterating; cleared references are skipped but stay in the set.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class ActionBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        HashSet listeners = BroadcastRegistry.listeners;
        synchronized (listeners)
        {
            for (WeakReference reference : (HashSet<WeakReference>) listeners)
            {
                WallpaperChangeListener r = (WallpaperChangeListener) reference.get();
                if (r != null)
                {
                    r.toString();
                    intent.getAction();
                    BroadcastRegistry.handler.post(r::onWallpaperChange);
                }
            }
        }
    }
}
