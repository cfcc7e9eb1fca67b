package blur;

import android.graphics.Bitmap;

/**
 * A view that shows a blurred copy of what lies behind it; given the blurred bitmap on the main
 * thread.
 */
public interface BlurTarget {
    /**
     * This is called on the main thread, so implementations may update views directly.
     */
    void setBlurBitmap(Bitmap bitmap);
}
