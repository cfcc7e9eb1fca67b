/*
 * A round gauge that draws a filled backdrop, a colored arc starting at twelve o'clock and a
 * percent label in the middle. The backdrop is a launcher-specific icon bitmap or, failing that, a
 * plain circle. sweepAngle holds the arc in degrees, and the label shows it scaled so that 360
 * degrees reads 100%. The constructor reads the launcher settings for the stroke and text sizes
 * and picks the icon bitmap by launcher flag. onDraw relies on centerX, centerY, radius and
 * arcBounds, which onSizeChanged computes.
 */
package com.jallevia.widget;

import app.widget.AnimationUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.model.x.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;

public class LoadingCircle extends View {

    /**
     * Degrees clockwise from the top. This value sets both the arc length and the color band
     * chosen in onDraw.
     */
    public float sweepAngle = 0f;
    public final Paint paint;
    public float strokeWidth = 10;
    public float textOffsetX = 0f;
    /**
     * Once the constructor finishes, this holds half the paint's text size. onDraw adds it to
     * centerY to lower the baseline so the digits sit near the center.
     */
    public float textSize = 20;
    /**
     * The constructor resets this to 0, so the arc bounds are inset only by padding and half the
     * stroke.
     */
    public float ringBorder = 3;
    public float radius = 0;
    public final Context context;
    public float centerX;
    public float centerY;
    public RectF arcBounds;
    public final ValueAnimator animator;
    public final boolean isIosModel;
    /**
     * White at alpha 0x99, which is 153 of 255, roughly 60 percent opaque.
     */
    public int fillColor = 0x99FFFFFF; //定义默认填充色
    public Bitmap iconBitmap;
    public final PaintFlagsDrawFilter drawFilter;
    public final Rect clipRect;


    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipRect = new Rect();
        // Clears no flags and turns on anti-aliasing and bitmap filtering for everything drawn on
        // the canvas this filter is set on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        isIosModel = TextUtils.equals("launcher_model_ios", SettingData.getLauncherModel(context));
        // Half the dimension times three, i.e. 1.5 times the resource value: an 8px dimension
        // gives a 12px stroke.
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth) / 2 * 3;
        ringBorder = 0;
        // Scaled with the desktop icon size, e.g. 20px at scale 1.2 gives 24px.
        textSize = getResources().getDimension(R.dimen.clear_textSize)
                * SettingData.getDesktopIconScale(context);
        // On a grid with 8 or more rows or columns, the fixed small size replaces the scaled one,
        // and the icon scale no longer applies.
        if (SettingData.getDesktopGridRow(getContext()) >= 8
                || SettingData.getDesktopGridColumn(getContext()) >= 8) {
            textSize = getResources().getDimension(R.dimen.clear_textSize_small);
        }
        paint.setTextSize(textSize);
        textSize /= 2;// 此后保存文字高度的一半
        // Runs from 0 to 270 degrees, which the label reads as 0% to 75%, at a constant rate.
        animator = ValueAnimator.ofFloat(0f, 270f);
        animator.addUpdateListener(new AnimationUpdateListener(this, 0));
        animator.setInterpolator(new LinearInterpolator());

        // At most one branch sets iconBitmap. If none matches, it stays null and onDraw falls back
        // to the plain circle.
        if (Utilities.IS_CREATIVE_LAUNCHER) { // Creative Launcher
            iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.base_icon);
            BitmapDrawable svgIcon = new BitmapDrawable(iconBitmap);
            iconBitmap = Utilities.createIconBitmap(getContext(), svgIcon);
        } else if (Utilities.IS_S10_LAUNCHER) {
            iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.base_icon);
            fillColor = 0xFFFAFAFA;// S10主题的话，则采用指定的颜色填充
        } else if (isIosModel) {
            // iOS图标,用填充色替换图标
            iconBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ios_base_icon);
            // Draws the base icon into a new ARGB_8888 bitmap through an SRC_IN color filter, so
            // every visible pixel becomes 0xFFA1A1A1 while its alpha is kept.
            Canvas c = new Canvas();
            Bitmap createBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            c.setBitmap(createBitmap);
            // Giving the canvas the source bitmap's density stops drawBitmap from rescaling the
            // icon between densities.
            c.setDensity(iconBitmap.getDensity());
            Paint paint2 = new Paint();
            PorterDuffColorFilter filter = new PorterDuffColorFilter(0xFFA1A1A1,
                    PorterDuff.Mode.SRC_IN);//iOS 默认颜色
            paint2.setColorFilter(filter);
            c.drawBitmap(iconBitmap, 0, 0, paint2);
            iconBitmap = createBitmap;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The bitmap is stretched over the current clip bounds, normally the whole view. Otherwise
        // a circle of the computed radius is drawn around the center.
        if (iconBitmap != null && (Utilities.IS_S10_LAUNCHER
                || Utilities.IS_X_LAUNCHER
                || Utilities.IS_CREATIVE_LAUNCHER
                || isIosModel)) {
            Rect clipRect1 = clipRect;
            canvas.getClipBounds(clipRect1);
            canvas.drawBitmap(iconBitmap, null, clipRect1, paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Color bands: below 180 degrees green, from 180 amber, from 280 red. For example, 200 is
        // amber and 290 is red.
        if (sweepAngle >= 280) {
            paint.setColor(0xFFFF7366);
        } else if (sweepAngle >= 180) {
            paint.setColor(0xFFFFA800);
        } else {
            paint.setColor(0xFF31BF00);
        }
        // A start of -90 puts the arc's origin at the top. useCenter false strokes only the ring,
        // with no pie wedge.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        paint.setStrokeWidth(0);
        // The cast binds to sweepAngle before the integer arithmetic: 270.0 gives 2700 / 36 = 75,
        // and 290 gives 2900 / 36 = 80, with the remainder dropped.
        String text = ((int) sweepAngle * 10 / 36) + "%";
        textOffsetX = paint.measureText(text) / 2;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF000000);
        int pixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.widget_row_divider);
        // The baseline sits half a text size below the center, raised by half the divider
        // dimension, which is halved with integer division.
        canvas.drawText(text, centerX - textOffsetX, centerY + textSize  - pixelOffset / 2  , paint);

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // w / 2 and h / 2 are integer halves. For a 100x80 view with 6px left padding, the radius
        // is 40 - 6 = 34.
        radius = Math.min(w / 2, h / 2) - getPaddingLeft();
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Each edge moves inward by its padding, half of ringBorder and half the stroke, so the
        // whole stroke stays inside the view. For example, width 100, padding 6, stroke 12 and
        // border 0 give left 12 and right 88.
        float borderCenterLeft = getPaddingLeft() + ringBorder / 2.0f;
        float left = borderCenterLeft + strokeWidth / 2.0f;
        float borderCenterTop = getPaddingTop() + ringBorder / 2.0f;
        float top = borderCenterTop + strokeWidth / 2.0f;
        float borderCenterRight = w - getPaddingRight() - ringBorder / 2.0f;
        float right = borderCenterRight - strokeWidth / 2.0f;
        float borderCenterBottom = h - getPaddingBottom() - ringBorder / 2.0f;
        float bottom = borderCenterBottom - strokeWidth / 2.0f;
        arcBounds = new RectF(left, top, right, bottom);
        if (Utilities.IS_S10_LAUNCHER
                || Utilities.IS_CREATIVE_LAUNCHER
                || isIosModel) {
            // An extra 8px on every side, e.g. left 12 becomes 20 and right 88 becomes 80.
            arcBounds.inset(8, 8);// 如果是S10主题、Creative主题或iOS主题的话，缩小绘制圆弧的区域
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
