/*
 * ViewHolder whose whole item view is one BubbleTextView, holding no other references.
 */
package com.jallevia.launcher.guide;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.BubbleTextView;

final class PreviewItem extends RecyclerView.ViewHolder {
    public PreviewItem(BubbleTextView application) {
        super(application);
    }
}
