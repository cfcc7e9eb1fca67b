/*
 * Service connection that turns the asynchronous bind callback into a blocking call.
 * onServiceConnected puts the binder into a one-slot queue, and takeBinder waits on that queue.
 * takeBinder must not run on the main thread, because ServiceConnection callbacks are delivered
 * there and could not arrive while it blocks.
 */
package app.util.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class AdServiceConnection implements ServiceConnection {
    /**
     * Set by the first takeBinder call; a second call throws IllegalStateException.
     */
    public boolean mBound = false;
    /**
     * With capacity 1, a second onServiceConnected before the first binder is taken blocks in put.
     */
    public final LinkedBlockingQueue mBinderQueue = new LinkedBlockingQueue(1);

    // Blocks until the service is connected; may only be called once.
    public final IBinder takeBinder() throws InterruptedException {
        LinkedBlockingQueue linkedBlockingQueue;
        if (this.mBound) {
            throw new IllegalStateException();
        }
        this.mBound = true;
        linkedBlockingQueue = this.mBinderQueue;
        return (IBinder) linkedBlockingQueue.take();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // If the thread is interrupted while waiting to put, that binder is dropped.
            this.mBinderQueue.put(iBinder);
        } catch (InterruptedException unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
