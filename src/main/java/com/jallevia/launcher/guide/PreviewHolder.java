/*
 * Holds the bare ImageView that PreviewAdapter creates and fills for each preview icon.
 */
package com.jallevia.launcher.guide;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

final class PreviewHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;

    public PreviewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
