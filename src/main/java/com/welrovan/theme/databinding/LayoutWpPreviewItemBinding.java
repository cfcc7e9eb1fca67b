/*
 * Finds a preview item's image, loading frame and progress bar by id once, after passing the root
 * and component to StoreBinding.
 */
package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;
import com.welrovan.theme.store.progress.MyProgressBar;

/**
 * Binding of layout_wp_preview_item.xml: one wallpaper preview with its loading progress.
 */
public class LayoutWpPreviewItemBinding extends StoreBinding {
    public final ImageView image;
    public final FrameLayout loadingLayout;
    public final MyProgressBar progress;

    public LayoutWpPreviewItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        image = root.findViewById(R.id.image);
        loadingLayout = root.findViewById(R.id.loading_layout);
        // The generic findViewById result is cast to MyProgressBar on assignment, so a different
        // view class under this id throws ClassCastException.
        progress = root.findViewById(R.id.progress);
    }
}
