/*
 * Holds the ImageView that ShapeAdapter creates for one shape cell; ShapeClickListener reads the
 * tapped position from it.
 */
package com.jallevia.launcher.guide;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class ShapeHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;

    public ShapeHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
