/*
 * Seek bar listener for the video wallpaper's playback speed in PreviewActivity. Moving the bar
 * turns progress into a speed, stores it on the activity and the player, and applies it right away
 * to a prepared MediaPlayer. Releasing the bar saves the player's speed as JSON in the item's
 * config file.
 */
package app.preview;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.video.VideoItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.AppUtils;

import app.livewallpaper.LiveVideoPlayer;

public final class VideoSpeedListener implements SeekBar.OnSeekBarChangeListener {
    public final PreviewActivity activity;
    public final VideoItem item;

    public VideoSpeedListener(PreviewActivity activity, VideoItem videoItem) {
        this.activity = activity;
        this.item = videoItem;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = progress;
        PreviewActivity previewActivity = this.activity;
        // Progress divided by 100, times 2, so 50 gives 1.0 (normal speed) and 100 gives 2.0.
        previewActivity.videoSpeed = 0.0f + ((((float) i) * 1.0f) / 100.0f) * 2.0f;
        if (previewActivity.videoView.getPlayer() != null) {
            LiveVideoPlayer player = previewActivity.videoView.getPlayer();
            player.speed = previewActivity.videoSpeed;
            try {
                if (player.player != null) {
                    MediaPlayer mediaPlayer = player.player;
                    // An unprepared player only keeps the speed field.
                    if (player.prepared) {
                        // setPlaybackParams needs API 23; any failure is logged and the stored
                        // speed is kept.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(player.speed));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.videoView.getPlayer() != null) {
            LiveVideoPlayer player = this.activity.videoView.getPlayer();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("speed", player.speed);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // Written even if put failed, in which case the file holds an empty JSON object.
            String jSONObject2 = jSONObject.toString();
            AppUtils.writeStringToFile(VideoItem.getConfigPath(this.activity, this.item.name), jSONObject2);
        }
    }
}
