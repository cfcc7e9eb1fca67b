/*
 * Toggles a white backing behind the icon preview. When checked, it captures the shown bitmap,
 * draws it at 80% size onto a white bitmap of the same size, shows the result and stores it on the
 * activity. When unchecked, it puts the activity's original icon back. The flag is recorded on the
 * activity in both cases.
 */
package app.iconpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

public final class IconPreviewToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditInfoActivity activity;

    public IconPreviewToggleListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        this.activity.useIconBackground = check;
        if (check) {
            // The current state of a StateListDrawable must itself be a BitmapDrawable, or the
            // cast throws. Any other drawable type leaves sourceIcon holding its previous bitmap.
            Drawable drawable = this.activity.iconView.getDrawable();
            if ((drawable instanceof BitmapDrawable)) {
                this.activity.sourceIcon =
                        ((BitmapDrawable)this.activity.iconView.getDrawable()).getBitmap();
            } else if ((drawable instanceof StateListDrawable)) {
                this.activity.sourceIcon =
                        ((BitmapDrawable)drawable.getCurrent()).getBitmap();
            }
            // The background matches the source's width, height and config.
            Bitmap bg = Bitmap.createBitmap(
                    this.activity.sourceIcon.getWidth(),
                    this.activity.sourceIcon.getHeight(),
                    this.activity.sourceIcon.getConfig());
            bg.eraseColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(0xff424242);
            paint.setAntiAlias(true);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bg);
            // Flags 1 and 2 are Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, which smooth
            // the downscaled bitmap.
            canvas.setDrawFilter(
                    new PaintFlagsDrawFilter(0, 2 | 1));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.save();
            float scale = 0.8f;
            float iconSize = (float)this.activity.sourceIcon.getWidth() * scale;
            float offset = 1.0f;
            // Because the background has the source's width, the scaled icon is always narrower
            // for a non-empty bitmap. For example, width 100 gives iconSize 80 and an offset of
            // 10. The same width-based offset is applied on both axes.
            if (iconSize < (float)bg.getWidth()) {
                offset = (int)(
                    ((float)bg.getWidth() - iconSize) / 2.0f);
            }
            canvas.translate(offset, offset);
            canvas.scale(scale, scale);
            canvas.drawBitmap(this.activity.sourceIcon, 0, 0, paint);
            canvas.restore();
            this.activity.iconView.setImageBitmap(bg);
            this.activity.backgroundIcon = bg;
            // Detaches the bitmap from the canvas; the bitmap stays in use by the view and the
            // activity.
            canvas.setBitmap(null);
        } else {
            this.activity.iconView.setImageBitmap(
                    this.activity.originalIcon);
        }
    }
}
