package com.lib.request.image.svg;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses an SVG stream into an SVG document and returns it wrapped in a Resource.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public final boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Every source is accepted. decode casts it to InputStream, so any other type fails there.
        return true;
    }

    @Override
    public final Resource<SVG> decode(@NonNull InputStream source, int width, int height,
        @NonNull Options options) throws IOException {
        InputStream stream = source;

        SVG document = null;
        try {
            document = SVG.getFromInputStream(stream);

            // Integer.MIN_VALUE means no size was asked for, and the parsed width stays. Any other
            // value replaces the root width.
            if (width != Integer.MIN_VALUE) {
                // A document without a root is rejected (IllegalArgumentException "SVG document
                // is empty") only when a size is being set.
                document.setDocumentWidth(width);
            }

            if (height != Integer.MIN_VALUE) {
                document.setDocumentHeight(height);
            }
        } catch (SVGParseException ex) {
            // Parse errors surface as IOException with the cause kept. The empty-document
            // IllegalArgumentException is not wrapped.
            throw new IOException("Cannot load SVG from stream", ex);
        }
        
        return new SimpleResource<>(document);
    }

}
