package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.liveeffectlib.views.DownloadProgressButton;
import com.model.x.launcher.R;

/**
 * Binding of theme_detail_layout.xml: one theme: previews, size, likes, download and more themes.
 */
public class ThemeDetailLayoutBinding extends StoreBinding {
    public final RecyclerView previewList;
    public final TextView titleView;
    public final TextView sizeView;
    public final ImageView favoriteButton;
    public final TextView downloadCountView;
    public final DownloadProgressButton downloadButton;
    public final RecyclerView appList;
    public final LinearLayout infoLayout;
    public final View titleBar;

    public ThemeDetailLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        previewList = root.findViewById(R.id.preview_list);
        titleView = root.findViewById(R.id.title_view);
        sizeView = root.findViewById(R.id.size_view);
        favoriteButton = root.findViewById(R.id.favorite_button);
        downloadCountView = root.findViewById(R.id.download_count_view);
        downloadButton = root.findViewById(R.id.download_button);
        appList = root.findViewById(R.id.app_list);
        infoLayout = root.findViewById(R.id.theme_item_detail);
        titleBar = root.findViewById(R.id.title_bar);
    }
}
