package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of theme_latest_view_item.xml: one theme card: preview, name, prime badge and likes.
 */
public class ThemeLatestViewItemBinding extends StoreBinding {
    public final ImageView preview;
    public final ImageView badge;
    public final TextView title;
    public final View likeArea;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public ThemeLatestViewItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        preview = root.findViewById(R.id.image_view);
        badge = root.findViewById(R.id.badge);
        title = root.findViewById(R.id.theme_name);
        likeArea = root.findViewById(R.id.theme_like);
        likeIcon = root.findViewById(R.id.theme_like_icon);
        likeCount = root.findViewById(R.id.theme_like_num);
    }
}
