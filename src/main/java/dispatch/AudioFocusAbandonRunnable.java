/*
 * Abandons audio focus through the stored AudioManager when run, passing no listener, and prints
 * any Throwable rather than letting it escape.
 */
package dispatch;

import android.media.AudioManager;

public final class AudioFocusAbandonRunnable implements Runnable {

    public final AudioManager audioManager;

    public AudioFocusAbandonRunnable(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void run() {
        try {
            audioManager.abandonAudioFocus(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
