/*
 * Exposes the progress of a TransformSetImageView as a Float property named progress, reading the
 * field directly and writing through setProgress, so property animators can drive it.
 */
package app.store.feed;

import android.util.Property;

import com.welrovan.theme.store.TransformSetImageView;

public final class ProgressProperty extends Property<TransformSetImageView, Float> {

    public ProgressProperty() {
        super(Float.class, "progress");
    }

    @Override
    public final Float get(TransformSetImageView object) {
        return object.progress;
    }

    @Override
    public final void set(TransformSetImageView object, Float value) {
        object.setProgress(value);
    }
}
