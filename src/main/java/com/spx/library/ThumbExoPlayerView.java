package com.spx.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A video player view that shows a still frame (the clip's thumbnail) over the video until
 * playback starts.
 */
public class ThumbExoPlayerView extends PlayerView {
    public final ImageView thumbView;

    public ThumbExoPlayerView(Context context) {
        this(context, null);
    }

    public ThumbExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setThumbnail(Bitmap thumbnail) {
        thumbView.setImageBitmap(thumbnail);
        thumbView.setVisibility(VISIBLE);
    }

    public final void hideThumbnail() {
        thumbView.setVisibility(GONE);
    }
}
