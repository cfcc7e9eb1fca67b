/*
 * Keeps TimeChangeListener observers through weak references. On the first add it registers one
 * SystemEventReceiver on the application context for time, date and time-zone change broadcasts.
 * An observer that nothing else references drops out and is purged on the next add. registered
 * follows whether the list is non-empty. No code here unregisters the receiver.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;


import app.util.CollectionUtils;
import app.util2.CommonUtils;

import broadcast.SystemEventReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TimeTickRegistry {

    public static boolean registered;

    public static final ArrayList observers;

    public static SystemEventReceiver receiver;
    public static Handler handler;

    static {
        observers = new ArrayList();
   }

    public static void addListener(Context context, TimeChangeListener observer) {
        // A null context returns before the observer is stored, so that observer is never added.
        if (context == null) return;
        if (receiver == null) {
            handler = new Handler(Looper.getMainLooper());
            if (receiver == null) {
                Context applicationContext = context.getApplicationContext();
                receiver = new SystemEventReceiver(1);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                try {
                    // The receiver sits on the application context, so it outlives the activity
                    // whose context was passed.
                    if (Build.VERSION.SDK_INT >= 26) applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                    else applicationContext.registerReceiver(receiver, filter);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        CommonUtils.logObject(observer);

        synchronized (observers) {
            // Walks backward so removals do not shift entries still to visit. The loop purges
            // cleared references and any earlier entry for the same observer, so adding one twice
            // moves it to the end without a duplicate.
            for (int i = observers.size() - 1; i >= 0; i--) {
                Object obj = ((WeakReference) observers.get(i)).get();
                if (obj == null || obj == observer) {
                    observers.remove(i);
                }
            }
            observers.add(new WeakReference(observer));
        }

        if (!registered) {
            registered = true;
        }
    }
    public static void register(Context context, TimeChangeListener observer) {
        addListener(context, observer);
    }

    public static void unregister(TimeChangeListener observer) {
        removeListener(observer);
    }

    public static void removeListener(TimeChangeListener observer) {
        CommonUtils.logObject(observer);
        synchronized (observers) {
            for (int i = 0; i < observers.size(); i++) {
                Object obj = ((WeakReference) observers.get(i)).get();
                // Stopping at the first match is enough because addListener never keeps two
                // entries for one observer.
                if (obj == observer) {
                    observers.remove(i);
                    break;
                }
            }
        }
        // Checked outside the lock, and cleared references still count, so registered can stay
        // true with only dead entries.
        if (CollectionUtils.isEmpty(observers)) {
            registered = false;
        }
    }
}
