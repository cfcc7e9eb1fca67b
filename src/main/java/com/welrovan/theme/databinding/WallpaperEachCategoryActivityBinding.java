package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;

/**
 * Binding of wallpaper_each_category_activity.xml: the wallpapers of one category.
 */
public class WallpaperEachCategoryActivityBinding extends StoreBinding {
    public final ImageView finishIcon;
    public final TextView titleText;
    public final RecyclerView wallpaperList;

    public WallpaperEachCategoryActivityBinding(View root, DataBindingComponent component) {
        super(component, root);
        finishIcon = root.findViewById(R.id.finish_icon);
        titleText = root.findViewById(R.id.title_text);
        wallpaperList = root.findViewById(R.id.wallpaper_list);
    }
}
