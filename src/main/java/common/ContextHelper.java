/*
 * Static one-line wrappers over Context: the audio system service returned as a plain Object, the
 * application context, and starting an activity. The private constructor prevents instances.
 */
package common;

import android.content.Context;
import android.content.Intent;

/** Small context lookups used by the keep-alive job. */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static Object getAudioService(Context context) {
        return context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
