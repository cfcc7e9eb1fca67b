package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ListView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of wallpaper_latest_view_list.xml: the latest wallpapers list under its header.
 */
public class WallpaperLatestViewListBinding extends StoreBinding {
    public final View header;
    public final ListView listView;

    public WallpaperLatestViewListBinding(View root, DataBindingComponent component) {
        super(component, root);
        header = root.findViewById(R.id.header);
        listView = root.findViewById(R.id.list_view);
    }
}
