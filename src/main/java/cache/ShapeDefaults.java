/*
 * Gives each thread one Paint and restores it on every get to anti-aliased, bitmap-filtered,
 * opaque white (-1) fill with no shader or transfer mode, so one caller's changes never carry over
 * to the next.
 */
package cache;

import android.graphics.Paint;

public final class ShapeDefaults extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return new Paint();
    }

    @Override
    public final Paint get() {

        final Paint paint;
        (paint = (Paint) super.get()).setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(-1);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        return paint;
    }
}
