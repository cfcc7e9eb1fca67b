/*
 * Lazily creates one process-wide instance that records the application context, reads a system
 * property for whether the identifier service is supported, and starts a background HandlerThread
 * whose handler can carry content observers. loadId queries the provider's OAID path and stores
 * the value column of the first row in the static oaid field, and IdObserver calls loadId again on
 * each change notification. getInstance must run first, because loadId does nothing while
 * appContext is null.
 */
package oaid;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Reads the device's OAID from the system identifier provider
 * ({@code content://com.vivo.vms.IdProvider/IdentifierId/...}) on devices that have it.
 */
public final class OaidHelper {
    private static final String PROVIDER = "content://com.vivo.vms.IdProvider/IdentifierId";

    public static volatile OaidHelper instance;
    public static Context appContext;
    public static boolean isSupported;
    public static volatile String oaid;
    public static ContentObserver oaidObserver;
    public static Handler observerHandler;

    private OaidHelper() {
    }

    public static OaidHelper getInstance(Context context) {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // instance, and the inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    isSupported = "1".equals(systemProperty("persist.sys.identifierid.supported", "0"));
                    HandlerThread thread = new HandlerThread("OaidHelper");
                    thread.start();
                    observerHandler = new Handler(thread.getLooper());
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /** Reads the id of the given type (0 is the OAID) into {@link #oaid}. */
    public static void loadId(int type, String appId) {
        // Only type 0 has a query here; any other type leaves oaid as it was.
        if (appContext == null || type != 0) return;
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(Uri.parse(PROVIDER + "/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                // A missing value column or an empty result also leaves the previous oaid in
                // place, and any query exception is swallowed the same way.
                if (column >= 0) oaid = cursor.getString(column);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /** Reloads the id of its type when the provider reports a change. */
    public static final class IdObserver extends ContentObserver {
        private final int type;

        public IdObserver(Handler handler, int type) {
            super(handler);
            this.type = type;
        }

        @Override
        public void onChange(boolean selfChange) {
            loadId(type, null);
        }
    }

    private static String systemProperty(String key, String def) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, such as the class or method being absent, returns def.
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
