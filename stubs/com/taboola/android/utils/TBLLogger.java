// Stand-in for the Taboola SDK (not served by the registry): log level setting.
package com.taboola.android.utils;

public final class TBLLogger {
    private TBLLogger() {
    }

    public static void setLogLevel(int level) {
    }
}
