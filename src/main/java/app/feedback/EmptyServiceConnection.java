/*
 * Service connection whose connect and disconnect callbacks do nothing, so the returned binder is
 * discarded.
 */
package app.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection
    implements ServiceConnection
{

    public EmptyServiceConnection()
    {
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
    }
}
