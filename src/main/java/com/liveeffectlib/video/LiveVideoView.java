/*
 * Shows a video on its own surface through a LiveVideoPlayer. setVideoFiles creates the player on
 * first use, binds it to this view's SurfaceHolder and gives it a VideoItem for the first file; a
 * null or empty list destroys it. The surface callbacks tie the player to the surface's life. The
 * player resumes when a surface is created and is given the new size on changes. When the surface
 * is destroyed, it pauses and releases the holder.
 */
package com.liveeffectlib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import app.livewallpaper.LiveVideoPlayer;

/** Plays a video wallpaper's file, muted and looping, in the live wallpaper preview. */
public class LiveVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public LiveVideoPlayer player;
    /**
     * When set, this names the VideoItem in place of the file path.
     */
    public String name;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public final LiveVideoPlayer getPlayer() {
        return player;
    }

    /** The wallpaper's downloaded files; the video among them is played. null stops playing. */
    public final void setVideoFiles(ArrayList files) {
        if (files == null || files.isEmpty()) {
            if (player != null) {
                player.destroy();
                player = null;
            }
            return;
        }
        // Only the first entry is played, and String.valueOf turns it into the path.
        String video = String.valueOf(files.get(0));
        if (player == null) {
            player = new LiveVideoPlayer(getContext());
            // The player is bound to the holder when created, and surfaceCreated binds it again
            // once a surface exists.
            player.setSurfaceHolder(getHolder());
        }
        player.setItem(new VideoItem(name == null ? video : name, video));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurfaceHolder(holder);
            player.resume();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            player.onSizeChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Pausing comes before releasing the holder; surfaceCreated resumes on the next
            // holder.
            player.pause();
            player.setSurfaceHolder(null);
        }
    }
}
