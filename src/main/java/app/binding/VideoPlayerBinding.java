/*
 * Holds the views of a video player layout: a switch, a thumbnail image, progress and seek bars,
 * two player views, a surface view, a controls layout, time and duration texts, and an overlay
 * view. Everything is passed in already resolved, and the root constraint layout is what getRoot
 * returns.
 */
package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.spx.library.ThumbExoPlayerView;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ThumbExoPlayerView thumbPlayerView;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final TextView currentTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final View overlay;

    /**
     * Takes every view already looked up and stores it unchanged. The parameters are annotated
     * NonNull, but nothing here checks them, so callers must pass existing views.
     */
    public VideoPlayerBinding(
            @NonNull ConstraintLayout root,
            @NonNull SwitchCompat switchCompat,
            @NonNull ImageView thumbImage,
            @NonNull ProgressBar progressBar,
            @NonNull SeekBar seekBar,
            @NonNull PlayerView playerView,
            @NonNull ThumbExoPlayerView thumbPlayerView,
            @NonNull SurfaceView surfaceView,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull TextView currentTimeText,
            @NonNull TextView durationText,
            @NonNull View overlay) {
        this.root = root;
        this.switchCompat = switchCompat;
        this.thumbImage = thumbImage;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.playerView = playerView;
        this.thumbPlayerView = thumbPlayerView;
        this.surfaceView = surfaceView;
        this.controlsLayout = controlsLayout;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.overlay = overlay;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // The root passed in first is the view hosts attach or inflate into.
        return root;
    }

}
