/*
 * Holds the views of one preview tile, looked up once from the inflated image_preview_item layout.
 * These are the outer frame, the image, and the close and edit buttons that ImagePreviewAdapter
 * wires on each bind.
 */
package app.gallery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class ImagePreviewViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout itemFrame;
    public final ImageView image;
    public final ImageView closeButton;
    public final ImageView editButton;

    public ImagePreviewViewHolder(View view) {
        super(view);
        this.itemFrame = (FrameLayout) view.findViewById(R.id.item);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.closeButton = (ImageView) view.findViewById(R.id.close);
        this.editButton = (ImageView) view.findViewById(R.id.edit);
    }
}
