// Stand-in for the IronSource SDK (not served by the registry): the SDK's logger, writing to logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronLog {
    public void info(String message) {
        Log.i("IronSource", message);
    }
}
