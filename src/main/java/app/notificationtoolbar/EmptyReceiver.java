/*
 * A broadcast receiver whose onReceive does nothing, so any delivered intent is dropped.
 */
package app.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EmptyReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
    }
}
