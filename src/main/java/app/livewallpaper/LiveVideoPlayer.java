/*
 * Plays a local video file as a silent, looping live effect on a SurfaceHolder's surface through
 * MediaPlayer. setItem picks the file and calls prepare, which replaces any old player. onPrepared
 * then marks it ready, applies the saved position and speed, and starts it. pause, resume and
 * restart go through setPlaying, which does nothing until prepared is true, while savedPosition
 * keeps the playback point across pause and stopAndRelease.
 */
package app.livewallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.video.VideoItem;

import java.io.File;
import java.io.IOException;

import app.effects.BaseEffect;

public final class LiveVideoPlayer extends BaseEffect implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public Context context;
    public String videoPath;
    public int savedPosition;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer player;
    public boolean prepared = false;
    public float speed = 1;

    public LiveVideoPlayer(Context context) {
        this.context = context;
    }

    @Override
    public final void resume() {
        setPlaying(true);
    }

    @Override
    public final void pause() {
        setPlaying(false);
    }

    @Override
    public final void restart() {
        // A new player is built from videoPath; setPlaying only takes effect once prepared has
        // been set true for that player.
        prepare();
        setPlaying(true);
    }

    @Override
    public final void stopAndRelease() {
        if (player != null) {
            // 暂停情况下肯定不需要stop了
            if (player.isPlaying()) {
                // A paused player already stored its position in setPlaying(false), so only a
                // running one needs saving here.
                savedPosition = player.getCurrentPosition();
                player.stop();
            }

            player.release();
        }
        // With player null, setPlaying and setSurfaceHolder skip their work until prepare builds a
        // new one.
        player = null;
    }

    @Override
    public final void destroy() {
        // Unlike stopAndRelease, the position is not saved and the holder is dropped, so a later
        // prepare has no surface to attach.
        context = null;
        surfaceHolder = null;

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        player = null;
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;

        if (player != null) {
            // An invalid surface is skipped; prepare attaches the stored holder's surface when it
            // builds the next player.
            if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                player.setSurface(surfaceHolder.getSurface());
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call
        // onCompletion, which does nothing here.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;

        // setPlaybackParams needs API 23, so on older versions the speed is ignored and only
        // setPlaying's own seek restores the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.seekTo(savedPosition);
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setPlaying(true);
    }

    public final void setItem(JalraRoItem item) {
        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            videoItem.init(context);
            speed = videoItem.speed;

            String[] keys = item.filePaths;

            // Only an item with exactly one path whose file exists replaces the current video;
            // anything else leaves the old one in place.
            if (keys != null && keys.length == 1) {
                if (new File(keys[0]).exists()) {
                    videoPath = keys[0];
                    savedPosition = 0;

                    prepare();
                }
            }
        }
    }

    public final void prepare() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        try {
            if (player != null) {
                player.stop();
                player.release();
            }

            prepared = false;

            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);

            if (surfaceHolder != null) {
                if (surfaceHolder.getSurface().isValid()) {
                    player.setSurface(surfaceHolder.getSurface());
                }
            }

            player.setDataSource(videoPath);
            player.setLooping(true);
            player.setVolume(0, 0);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setPlaying(boolean playing) {
        if (!prepared) {
            return;
        }

        if (player != null) {
            if (playing) {
                if (!player.isPlaying()) {
                    player.seekTo(savedPosition);
                    player.start();
                }
            } else {
                if (player.isPlaying()) {
                    savedPosition = player.getCurrentPosition();
                    player.pause();
                }
            }
        }
    }
}
