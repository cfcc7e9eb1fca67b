/*
 * Caches the picture and name views of a wallpaper category row, looked up once when the holder is
 * built so that binding doesn't search the view tree again.
 */
package app.store.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.x.launcher.R;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView picture;
    public final TextView name;

    public CategoryViewHolder2(View view) {
        super(view);
        // Either lookup yields null if the inflated layout has no view with that id.
        picture = view.findViewById(R.id.wallpaper_category_pic);
        name = view.findViewById(R.id.wallpaper_category_name);
    }
}
