/*
 * Looks up a wallpaper detail page's name, like button, like count and list by id in the root,
 * once, after StoreBinding's constructor.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;

/**
 * Binding of layout_wp_detail_fragment.xml: one wallpaper's name, likes and related wallpapers.
 */
public class LayoutWpDetailFragmentBinding extends StoreBinding {
    public final TextView nameText;
    public final ImageView loveButton;
    public final TextView likeCountText;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id the layout lacks, so that field is null.
     */
    public LayoutWpDetailFragmentBinding(View root, DataBindingComponent component) {
        super(component, root);
        nameText = root.findViewById(R.id.name_text);
        loveButton = root.findViewById(R.id.love_button);
        likeCountText = root.findViewById(R.id.like_count_text);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
