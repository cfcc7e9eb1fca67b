package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import listener.LayerSetter;

import target.ImageHolder;
import target.MineWallpaperHolder;

/**
 * A {@link LayerSetter} for use with SVGs when using hardware acceleration
 *
 * <p>By default Android does not support hardware acceleration of SVGs
 * without using a software layer. See the section on 'Hardware Acceleration' here:
 * <a href="http://developer.android.com/guide/topics/graphics/hardware-accel.html
 * #unsupported">http://developer.android.com/guide/topics/graphics/hardware-accel.html#unsupported</a>
 *
 * <p>This class can be added to a request to ensure that hardware acceleration is
 * disabled.
 */
public class SvgSoftwareLayerSetter implements LayerSetter {
    @Override
    public final void resetLayerType(MineWallpaperHolder holder) {
        // The holder must be an ImageHolder whose view is an ImageView, otherwise a
        // ClassCastException is thrown.
        ImageHolder imageHolder = (ImageHolder)holder;
        ImageView imageView = (ImageView) imageHolder.view;

        // Drops the layer so the view leaves the software path that applySoftwareLayer set up.
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void applySoftwareLayer(Object object, MineWallpaperHolder holder) {
        PictureDrawable pictureDrawable = (PictureDrawable)object;
        ImageHolder imageHolder = (ImageHolder)holder;
        ImageView imageView = (ImageView) imageHolder.view;

        // Pictures are drawn through a software layer, because the class doc notes that hardware
        // acceleration does not support them.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
