package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.model.x.launcher.R;

/**
 * Binding of theme_preview_layout.xml: a downloaded theme on sample icons, with apply and like.
 */
public class ThemePreviewLayoutBinding extends StoreBinding {
    public final ImageView previewImage;
    public final RecyclerView recyclerView;
    public final View topBar;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView favoriteButton;
    public final TextView likeCountText;
    public final View addFolderButton;
    public final View applyButton;
    public final FrameLayout fragmentContainer;

    public ThemePreviewLayoutBinding(View root, DataBindingComponent component) {
        super(component, root);
        previewImage = root.findViewById(R.id.preview_image);
        recyclerView = root.findViewById(R.id.recycler_view);
        topBar = root.findViewById(R.id.top_bar);
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        favoriteButton = root.findViewById(R.id.favorite_button);
        likeCountText = root.findViewById(R.id.like_count_text);
        addFolderButton = root.findViewById(R.id.add_folder_button);
        applyButton = root.findViewById(R.id.apply_button);
        fragmentContainer = root.findViewById(R.id.fragment_container);
    }
}
