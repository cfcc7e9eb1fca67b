package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of wallpaper_feed_item_view.xml: one wallpaper card: thumbnail, prime badge and likes.
 */
public class WallpaperFeedItemViewBinding extends StoreBinding {
    public final ImageView thumbnail;
    public final View overlay;
    public final ImageView badge;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public WallpaperFeedItemViewBinding(View root, DataBindingComponent component) {
        super(component, root);
        thumbnail = root.findViewById(R.id.thumbnail);
        overlay = root.findViewById(R.id.overlay);
        badge = root.findViewById(R.id.badge);
        likeIcon = root.findViewById(R.id.like_icon);
        likeCount = root.findViewById(R.id.like_count);
    }
}
