package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Connection to the advertising-id service; {@link #getBinder()} waits for the bound binder. */
public final class AdConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
    private boolean retrieved;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        queue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** The binder once the service is connected; it can be taken only once. */
    public IBinder getBinder() throws InterruptedException, java.io.IOException {
        if (retrieved) throw new IllegalStateException("Binder already retrieved");
        retrieved = true;
        IBinder binder = queue.poll(10, TimeUnit.SECONDS);
        if (binder == null) throw new java.io.IOException("Timed out waiting for the advertising id service");
        return binder;
    }
}
