/*
 * Forwards scroll events on the image list to the static ImageSelectorActivity.onListScrolled. It
 * fires on each state change and on each scroll step, so that method runs many times during a
 * single fling.
 */
package app.gallery.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageScrollListener(ImageSelectorActivity imageSelectorActivity) {
        super();
        this.activity = imageSelectorActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // The base call runs first; the new state is not passed to the activity hook.
        super.onScrollStateChanged(recyclerView, i);
        ImageSelectorActivity.onListScrolled(this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i4) {
        // The scroll deltas are ignored; only the fact that the list moved is reported.
        super.onScrolled(recyclerView, i, i4);
        ImageSelectorActivity.onListScrolled(this.activity);
    }
}
