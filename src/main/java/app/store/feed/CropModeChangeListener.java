/*
 * Reacts to the crop-mode radio buttons by setting the cropper's aspect ratio from the screen
 * size: the static choice uses one screen width, and the scroll choice uses two widths against the
 * same height.
 */
package app.store.feed;

import android.widget.RadioGroup;

import app.listeners.AppUtils;

import com.welrovan.theme.store.WallpaperCropperActivity;
import com.model.x.launcher.R;

public final class CropModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropModeChangeListener(WallpaperCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkId) {
        // Screen size is read lazily; if it is still unknown after one attempt to initialise it,
        // the change is ignored rather than setting a zero or negative ratio.
        if (AppUtils.screenWidth <= 0 || AppUtils.screenHeight <= 0) {
            AppUtils.initDisplayMetrics(activity);
            if (AppUtils.screenWidth <= 0 || AppUtils.screenHeight <= 0) {
                return;
            }
        }

        int screenHeight = AppUtils.screenHeight;
        if (checkId != R.id.static_type) {
            // Any other checked id, including -1 when the group is cleared, leaves the ratio as it
            // was.
            if (checkId != R.id.scroll_type) {
                return;
            }

            // Example: a 1080x2340 screen gives 2160:2340 for scroll mode, against 1080:2340 for
            // static mode.
            activity.cropImageView.setAspectRatio(AppUtils.screenWidth * 2, screenHeight);
        } else {
            activity.cropImageView.setAspectRatio(AppUtils.screenWidth, screenHeight);
        }

    }
}
