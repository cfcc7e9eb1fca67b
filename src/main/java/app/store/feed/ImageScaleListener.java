/*
 * Applies pinch zoom to a TransformSetImageView by post-scaling its shared matrix around the
 * gesture's focus point on each scale event, then re-applying the matrix and redrawing.
 */
package app.store.feed;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class ImageScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{
    public final TransformSetImageView imageView;

    public ImageScaleListener(TransformSetImageView imageView) {this.imageView = imageView;}

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        imageView.matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor()
                , detector.getFocusX(), detector.getFocusY());
        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        // Returning true makes the next scale factor relative to this event, so the factors
        // multiply into the matrix step by step.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
