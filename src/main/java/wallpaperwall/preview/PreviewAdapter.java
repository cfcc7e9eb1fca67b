/*
 * Binds the activity's selectedImages paths through Glide, followed by one trailing tile that
 * launches the photo picker for image types. Deleting removes the path from that shared list,
 * deletes the file, redraws the row and updates the count label.
 */
package wallpaperwall.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.model.x.launcher.R;

import java.io.File;

import app.databinding.ThumbnailItemBinding;

/**
 * The wallpaper wall's pictures in a row, each with a delete button, and a last "add" tile that
 * opens the picture picker.
 */
public final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {
    public final WallpaperWallPreviewActivity activity;

    public PreviewAdapter(WallpaperWallPreviewActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ThumbnailItemBinding binding;

        public Holder(ThumbnailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile: three images give four items, with positions 0-2 as
        // thumbnails and 3 as the tile.
        return activity.selectedImages.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThumbnailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.wallpaper_wall_preview_image_item, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Any position past the last path is the add tile.
        if (position >= activity.selectedImages.size()) {
            holder.binding.image.setImageResource(R.drawable.wallpaper_wall_add_image);
            holder.binding.imageDelete.setVisibility(View.GONE);
            holder.binding.image.setOnClickListener(v -> {
                if (activity.photoPickerLauncher != null) {
                    activity.photoPickerLauncher.launch("image/*");
                }
            });
            return;
        }
        String path = (String) activity.selectedImages.get(position);
        Glide.with(activity).load(new File(path)).centerCrop().into(holder.binding.image);
        // Holders are recycled, so a thumbnail clears the add tile's click listener and shows the
        // delete button the tile hid.
        holder.binding.image.setOnClickListener(null);
        holder.binding.imageDelete.setVisibility(View.VISIBLE);
        holder.binding.imageDelete.setOnClickListener(v -> {
            // The position is read at click time, so removals after binding cannot delete the
            // wrong file; -1 and stale indexes are ignored.
            int index = holder.getBindingAdapterPosition();
            if (index < 0 || index >= activity.selectedImages.size()) {
                return;
            }
            new File((String) activity.selectedImages.remove(index)).delete();
            // The whole row is redrawn because every later position and the add tile shift.
            notifyDataSetChanged();
            activity.binding.selectImageLabel.setText(activity.getResources().getString(R.string.wallpaper_select_img_label, activity.selectedImages.size()));
        });
    }
}
