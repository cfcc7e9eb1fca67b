/*
 * Plain holder that wraps one flip page view and adds nothing to the RecyclerView holder.
 */
package com.jallevia.widget.flip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FlipPageViewHolder extends RecyclerView.ViewHolder {
    public FlipPageViewHolder(View view) {
        super(view);
    }
}
