package com.welrovan.theme.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;

/**
 * Binding of wallpaper_category_view.xml: the wallpaper category grid.
 */
public class WallpaperCategoryViewBinding extends StoreBinding {
    public final RecyclerView recyclerView;

    public WallpaperCategoryViewBinding(View root, DataBindingComponent component) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
