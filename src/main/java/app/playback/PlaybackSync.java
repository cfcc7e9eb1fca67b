/*
 * Keeps a media player's position inside a window from startPosition to duration and checks it
 * again after a short delay. Both bounds are public fields set by callers; duration is filled from
 * the player's length when it is unset or invalid.
 */
package app.playback;

import android.media.MediaPlayer;
import android.os.Handler;

import app.widget.DelayedSecondPost;

public final class PlaybackSync {
    public long startPosition;
    public long duration;
    public final Handler handler;
    public final VideoPlayerHolder player;

    public PlaybackSync(VideoPlayerHolder videoPlayerHolder) {
        this.player = videoPlayerHolder;
        this.handler = new Handler();
    }

    // Keeps playback between startPosition and duration, seeking back to startPosition when it leaves that range.
    public final void syncPlayback() {
        // A zero duration, or one below startPosition, counts as unset and is replaced by the
        // player's full length, or 0 when there is no player.
        if (duration == 0 || duration < startPosition) {
            MediaPlayer mediaPlayer = this.player.mediaPlayer;
            duration = mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        }
        MediaPlayer positionPlayer = this.player.mediaPlayer;
        // Example: with startPosition 1000 and duration 5000, position 5200 seeks back to 1000 and
        // restarts playback.
        if ((positionPlayer != null ? positionPlayer.getCurrentPosition() : 0) > duration) {
            this.player.seekTo(startPosition);
            MediaPlayer restartPlayer = this.player.mediaPlayer;
            if (restartPlayer != null) {
                restartPlayer.start();
            }
        } else {
            MediaPlayer currentPlayer = this.player.mediaPlayer;
            long currentPosition = currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
            if (currentPosition < startPosition) {
                this.player.seekTo(startPosition);
                MediaPlayer restartPlayer = this.player.mediaPlayer;
                if (restartPlayer != null) {
                    restartPlayer.start();
                }
            }
        }
        // The no-argument Handler is bound to the looper of the thread that built this object, so
        // the delayed post runs there.
        this.handler.postDelayed(new DelayedSecondPost(this, 10), 16L);
    }
}
