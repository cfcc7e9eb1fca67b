package com.lib.request.image.svg;

import app.cache.ModifierScope;
import app.cache.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;

import resource.Resource;

import svg.SvgDocument;
import svg.SvgLength;
import svg.SvgParseException;
import svg.SvgParser;
import svg.SvgRoot;

import wrapper.DrawableResource;

/**
 * Parses an SVG stream into an SvgDocument and returns it wrapped in a DrawableResource.
 */
public class SvgDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object source, ModifierScope options) {
        // Every source is accepted. decode casts it to InputStream, so any other type fails there.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height,
        ModifierScope options) throws IOException {
        InputStream stream = (InputStream) source;

        SvgDocument document = null;
        try {
            SvgParser svgParser = new SvgParser();
            document = svgParser.parse(stream);

            // Integer.MIN_VALUE means no size was asked for, and the parsed width stays. Any other
            // value replaces the root width.
            if (width != Integer.MIN_VALUE) {
                SvgRoot root = document.root;
                // A null root is rejected only when a size is being set. With both sizes at
                // MIN_VALUE it passes through.
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.width = new SvgLength(width);
            }

            if (height != Integer.MIN_VALUE) {
                SvgRoot root = document.root;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.height = new SvgLength(height);
            }
        } catch (SvgParseException ex) {
            // Parse errors surface as IOException with the cause kept. The empty-document
            // IllegalArgumentException is not wrapped.
            throw new IOException("Cannot load SVG from stream", ex);
        }
        
        return new DrawableResource(document);
    }

}
