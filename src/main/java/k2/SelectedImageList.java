/*
 * Keeps the grid's pictures in images and the picked ones in selectedImages, both matched by list
 * lookup on Image. onBindViewHolder draws each cell from that selection and attaches the taps. A
 * check tap picks through selectImage, which enforces maxCount and tells selectionListener, while
 * an unpick is reported straight from the click handler. unselectImage redraws the cell without
 * telling the listener.
 */
package k2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.model.x.launcher.R;

import java.util.ArrayList;

import app.gallery.ui.ImageSelectionListener;

/**
 * The picture grid of the image selector. A tap on a picture previews it; a tap on its check mark
 * selects or unselects it, up to maxCount pictures, and tells the listener.
 */
public final class SelectedImageList extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList images = new ArrayList();
    public final ArrayList selectedImages = new ArrayList();
    public final int maxCount;
    public ImageSelectionListener selectionListener;
    public PreviewListener previewListener;

    /** Hears a tap on a picture (not on its check mark). */
    public interface PreviewListener {
        void onPreview(Image image, int position);
    }

    public SelectedImageList(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    public final void setImages(ArrayList images) {
        // A null list becomes an empty one, so getItemCount and the click handlers never see null.
        this.images = images == null ? new ArrayList() : images;
        notifyDataSetChanged();
    }

    /** Selects image if the limit allows; true when it is selected afterwards. */
    public final boolean selectImage(Image image) {
        // Picking an image that is already picked succeeds without a second callback.
        if (selectedImages.contains(image)) {
            return true;
        }
        // With maxCount 3 and three images picked, a fourth is refused and nothing changes.
        if (selectedImages.size() >= maxCount) {
            return false;
        }
        selectedImages.add(image);
        // The reported position is -1 when the image is not in the grid's current list; the cell
        // is not redrawn here, which the check tap handler does after a successful pick.
        int position = images.indexOf(image);
        if (selectionListener != null) {
            selectionListener.onImageSelectionChanged(image, true, position);
        }
        return true;
    }

    public final void unselectImage(Image image) {
        if (selectedImages.remove(image)) {
            int position = images.indexOf(image);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_selector_grid_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Image image = (Image) images.get(position);
        ImageView picture = holder.itemView.findViewById(R.id.image);
        ImageView check = holder.itemView.findViewById(R.id.check);
        // The content uri is used over the file path when both exist.
        Glide.with(context).load(image.uri != null ? image.uri : image.path).centerCrop().into(picture);
        boolean selected = selectedImages.contains(image);
        check.setImageResource(selected ? R.drawable.image_selector_checked : R.drawable.image_selector_unchecked);
        // Picked pictures are dimmed to 60% alongside the checked icon.
        picture.setAlpha(selected ? 0.6f : 1.0f);
        check.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current < 0 || current >= images.size()) {
                return;
            }
            Image target = (Image) images.get(current);
            if (selectedImages.contains(target)) {
                selectedImages.remove(target);
                if (selectionListener != null) {
                    selectionListener.onImageSelectionChanged(target, false, current);
                }
            } else if (!selectImage(target)) {
                // A refused pick leaves the cell unchanged, so there is nothing to redraw.
                return;
            }
            notifyItemChanged(current);
        });
        picture.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (previewListener != null && current >= 0 && current < images.size()) {
                previewListener.onPreview((Image) images.get(current), current);
            }
        });
    }
}
