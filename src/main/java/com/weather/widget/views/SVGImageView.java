package com.weather.widget.views;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/** An image view for the weather icons, which ship as SVG files in the assets. */
public class SVGImageView extends AppCompatImageView {
    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the SVG asset at assetPath; an unreadable asset leaves the view as it is. */
    public final void setSvgAsset(String assetPath) {
        // try-with-resources closes the stream on success and on either failure; the software
        // layer is only set once parsing has succeeded.
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            SVG svg = SVG.getFromInputStream(in);
            // Pictures don't draw on a hardware layer before API 28.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setImageDrawable(new PictureDrawable(svg.renderToPicture()));
        } catch (IOException | SVGParseException e) {
            Log.w("SVGImageView", "cannot show " + assetPath, e);
        }
    }
}
