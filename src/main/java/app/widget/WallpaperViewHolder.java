/*
 * Holds a wallpaper thumbnail's image view and its more view, looked up once per inflated item.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View moreView;

    public WallpaperViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.iv);
        moreView = view.findViewById(R.id.more_view);
    }
}
