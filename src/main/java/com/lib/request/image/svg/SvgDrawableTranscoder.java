package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import app.cache.ModifierScope;

import resource.Resource;

import svg.SvgDocument;

import app.transform.Modifier;

import wrapper.DrawableResource;

/**
 * Convert the {@link SvgDocument}'s internal representation to an Android-compatible
 * one ({@link Picture}).
 */
public class SvgDrawableTranscoder implements Modifier {
    @Override
    public final Resource apply(Resource toTranscode, ModifierScope options) {
        // The resource must wrap an SvgDocument, such as the one SvgDecoder returns, or the cast
        // fails. The output wraps a PictureDrawable that Android views can draw.
        SvgDocument svg = (SvgDocument) toTranscode.get();
        Picture picture = svg.toPicture(null);
        PictureDrawable drawable = new PictureDrawable(picture);
     return new DrawableResource(drawable);
    }
}
