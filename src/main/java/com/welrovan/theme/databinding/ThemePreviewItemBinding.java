package com.welrovan.theme.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.model.x.launcher.R;

/**
 * Binding of theme_preview_item.xml: one app icon as the previewed theme draws it.
 */
public class ThemePreviewItemBinding extends StoreBinding {
    public final ImageView previewImage;
    public final TextView titleText;

    public ThemePreviewItemBinding(View root, DataBindingComponent component) {
        super(component, root);
        previewImage = root.findViewById(R.id.preview_image);
        titleText = root.findViewById(R.id.title_text);
    }
}
