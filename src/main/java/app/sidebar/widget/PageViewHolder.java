/*
 * Wraps a prebuilt FlipWidget page so RecyclerView can hold it.
 */
package app.sidebar.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View page) {
        super(page);
    }

}
