package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A {@link RequestListener} for use with SVGs when using hardware acceleration
 *
 * <p>By default Android does not support hardware acceleration of SVGs
 * without using a software layer. See the section on 'Hardware Acceleration' here:
 * <a href="http://developer.android.com/guide/topics/graphics/hardware-accel.html
 * #unsupported">http://developer.android.com/guide/topics/graphics/hardware-accel.html#unsupported</a>
 *
 * <p>This class can be added to a request to ensure that hardware acceleration is
 * disabled.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                      boolean isFirstResource) {
        // The target must be an ImageViewTarget, otherwise a ClassCastException is thrown.
        ImageView imageView = ((ImageViewTarget<?>) target).getView();

        // Drops the layer so the view leaves the software path that onResourceReady set up.
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        ImageView imageView = ((ImageViewTarget<?>) target).getView();

        // Pictures are drawn through a software layer, because the class doc notes that hardware
        // acceleration does not support them.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
