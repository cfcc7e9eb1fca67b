/*
 * Requests transient audio focus on the music stream through the stored AudioManager when run,
 * with no change listener. The request result is dropped, and any Throwable is printed and
 * swallowed.
 */
package dispatch;

import android.media.AudioManager;

public final class AudioFocusRequestRunnable implements Runnable {
    public final AudioManager audioManager;

    public AudioFocusRequestRunnable(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void run() {
        try {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
