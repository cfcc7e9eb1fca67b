/*
 * Base binding for a thumbnail item layout that holds final references to an image view and a
 * shaped delete image view; ThumbnailItemBindingImpl finds both views and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ThumbnailItemBinding extends ViewDataBinding {
    public static final int defaultFlag = 0;
    public final ImageView image;
    public final ShapeableImageView imageDelete;

    public ThumbnailItemBinding(Object obj, View view, ImageView imageView, ShapeableImageView shapeableImageView) {
        // Zero local observed fields are registered, which matches onFieldChange in the subclass
        // always returning false.
        super(obj, view, 0);
        this.image = imageView;
        this.imageDelete = shapeableImageView;
    }
}
