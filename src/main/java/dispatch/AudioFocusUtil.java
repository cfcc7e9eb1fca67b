/*
 * Static helpers that get the activity's AudioManager and pass a focus-request or focus-abandon
 * runnable to q5.a.a rather than calling the manager directly. The abstract class only holds these
 * two methods.
 */
package dispatch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.ironsource.q5;

public abstract class AudioFocusUtil {

    public static void requestFocus(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        q5.a.a(new AudioFocusRequestRunnable(audioManager));
    }

    public static void abandonFocus(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        q5.a.a(new AudioFocusAbandonRunnable(audioManager));
    }
}
