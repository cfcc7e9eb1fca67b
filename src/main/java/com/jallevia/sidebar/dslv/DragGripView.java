/*
 * Draws a drag grip as a grid of square ridges, four columns wide and as many rows as fit in the
 * padded height. The constructor reads gravity and colour from XML attributes and ridge size and
 * gap from dimension resources. onMeasure asks for exactly four columns plus padding, and
 * onSizeChanged caches the final size. onDraw uses that cached size to place the grid,
 * horizontally by gravity and always centred vertically.
 */
package com.jallevia.sidebar.dslv;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;


import com.model.x.launcher.R;

public class DragGripView extends View {
  /**
   * Order matters: the constructor reads index 0 as gravity and index 1 as colour.
   */
  public static final int[] ATTRS = new int[] {
      android.R.attr.gravity,
      android.R.attr.color,
  };

  public final Paint paint;

  public final float ridgeSize;
  public final float ridgeGap;

  public int viewWidth;
  public int viewHeight;

  public int gravity = Gravity.START;

  public DragGripView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragGripView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
    // Falls back to Gravity.START, and below to this fixed ARGB colour, when an attribute is
    // absent.
    gravity = a.getInteger(0, Gravity.START);
    int ridgeColor = a.getColor(1, 0x33333333);
    a.recycle();

    final Resources resources = getResources();
    ridgeSize = resources.getDimensionPixelSize(R.dimen.drag_grip_ridge_size);
    ridgeGap = resources.getDimensionPixelSize(R.dimen.drag_grip_ridge_gap);

    paint = new Paint();
    paint.setColor(ridgeColor);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Four ridges with three gaps between them; with ridgeSize 2 and ridgeGap 2 this is 4 * 4 - 2
    // = 14 px.
    final float gripWidth = (ridgeSize + ridgeGap) * 4 - ridgeGap;

    // START and END are first resolved to LEFT or RIGHT using the layout direction, so a
    // right-to-left layout mirrors the grip; any other horizontal value falls to the default case
    // and aligns left.
    final int horizontalGravity = Gravity.getAbsoluteGravity(gravity,
        getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    float left;
    switch (horizontalGravity) {
      case Gravity.LEFT: {
        left = getPaddingLeft();
        break;
      }
      case Gravity.CENTER_HORIZONTAL: {
        final int width = this.viewWidth - getPaddingLeft() - getPaddingRight();
        left = (width - gripWidth) / 2.0F + getPaddingLeft();
        break;
      }
      case Gravity.RIGHT: {
        left = getWidth() - getPaddingRight() - gripWidth;
        break;
      }
      default: {
        left = getPaddingLeft();
      }
    }

    // Adding one gap to the padded height lets the last row fit without a trailing gap; e.g. 20 px
    // padded height with size 2 and gap 2 gives (20 + 2) / 4 = 5 rows, the fraction being
    // truncated.
    final int ridgeCount = (int) ((viewHeight - getPaddingTop() - getPaddingBottom() + ridgeGap)
        / (ridgeSize + ridgeGap));
    final float gripHeight = (ridgeSize + ridgeGap) * ridgeCount - ridgeGap;
    // The ridges are always centered vertically.
    final int height = viewHeight - getPaddingTop() - getPaddingBottom();
    // Continuing the example, gripHeight is 4 * 5 - 2 = 18, so the grid starts 1 px below the top
    // padding.
    final float top = (height - gripHeight) / 2.0F + getPaddingTop();

    for (int i = 0; i < ridgeCount; i++) {
      for (int j = 0; j < 4; j++) {
        // Column j and row i are each offset by a whole ridge-plus-gap step from the computed
        // corner.
        canvas.drawRect(left + j * (ridgeSize + ridgeGap), top + i * (ridgeSize + ridgeGap),
                        left + j * (ridgeSize + ridgeGap) + ridgeSize,
                        top + i * (ridgeSize + ridgeGap) + ridgeSize,
                        paint);
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // One ridge is the wanted height, but resolveSize lets the parent's measure spec decide the
    // final height and width.
    int minDimension = (int) ridgeSize;
    int gripWidth = (int) ((ridgeSize + ridgeGap) * 4 - ridgeGap);
    int width = gripWidth + getPaddingLeft() + getPaddingRight();
    width = resolveSize(width, widthMeasureSpec);
    int height = resolveSize(minDimension, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // onDraw reads these cached values rather than querying the view, so drawing before the first
    // size change sees zero width and height.
    viewHeight = h;
    viewWidth = w;
  }

}
