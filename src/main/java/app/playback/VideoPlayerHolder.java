package app.playback;

import android.media.MediaPlayer;

/**
 * Holds the MediaPlayer of a video preview; PlaybackSync keeps it looping inside a range.
 */
public final class VideoPlayerHolder {
    public MediaPlayer mediaPlayer;

    /**
     * Does nothing while no player is set; positionMs must fit in an int for the cast.
     */
    public final void seekTo(long positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }
}
