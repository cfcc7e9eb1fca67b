package com.liveeffectlib.cyvoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture-motion editor: the picture, stretched over the view as the wallpaper shows it, with
 * the marks the user puts on it. In MODE_PATH a drag draws a motion path (an arrow from start to
 * end), in MODE_FIXED a tap pins a point that holds the picture still, in MODE_REMOVE a tap takes
 * the nearest mark away. Each mark is a PointF[]: {start, end} for a path, {point} for a pin, in
 * view pixels.
 */
public class TextureCoordinateView extends View {
    public static final int MODE_PATH = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_REMOVE = 2;

    /** Hears every change of the marks. */
    public interface OnPointsChangedListener {
        void onPointsChanged();
    }

    public final ArrayList<PointF[]> points = new ArrayList<>();
    /** Marks taken back by undo, for redo. */
    public final ArrayList<PointF[]> undone = new ArrayList<>();
    public PointF[] selectedPoint;
    public OnPointsChangedListener listener;
    public Bitmap bitmap;
    public int mode = MODE_PATH;
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF bounds = new RectF();

    public TextureCoordinateView(Context context) {
        this(context, null);
    }

    public TextureCoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setColor(0xFF4FC3F7);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(0xFFFF5252);
    }

    /** The picture changed: redraws it under the marks. */
    public final void refreshTexture() {
        invalidate();
    }

    /** Takes back the last mark. */
    public final void undo() {
        if (!points.isEmpty()) {
            // Undo takes the last mark, pin or path, and redo puts marks back in reverse order.
            undone.add(points.remove(points.size() - 1));
            changed();
        }
    }

    /** Puts back the last mark undo took. */
    public final void redo() {
        if (!undone.isEmpty()) {
            points.add(undone.remove(undone.size() - 1));
            changed();
        }
    }

    public final void clear() {
        points.clear();
        undone.clear();
        selectedPoint = null;
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onPointsChanged();
        }
    }

    /** The motion paths as [startX, startY, endX, endY] in fractions of the picture. */
    public final ArrayList<float[]> motionPaths() {
        ArrayList<float[]> paths = new ArrayList<>();
        // This assumes the picture fills the whole view, as onDraw stretches it. A path from (540,
        // 960) to (1080, 960) on a 1080×1920 view gives [0.5, 0.5, 1, 0.5]. The floor of 1 avoids
        // dividing by zero before layout.
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        for (PointF[] mark : points) {
            // Pins are not part of this list, and paths past MAX_PATHS are left out.
            if (mark.length == 2 && paths.size() < TestGLSurfaceView.MAX_PATHS) {
                paths.add(new float[]{mark[0].x / w, mark[0].y / h, mark[1].x / w, mark[1].y / h});
            }
        }
        return paths;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture, touches pass through and nothing can be marked.
        if (bitmap == null) {
            return false;
        }
        PointF at = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == MODE_PATH) {
                    // The end is its own PointF, so dragging it leaves the start in place. The
                    // listener is told only when the finger lifts.
                    selectedPoint = new PointF[]{at, new PointF(at.x, at.y)};
                    points.add(selectedPoint);
                    invalidate();
                } else if (mode == MODE_FIXED) {
                    points.add(new PointF[]{at});
                    // A new mark empties redo. Removing a mark doesn't, and a removal is not
                    // recorded for undo or redo.
                    undone.clear();
                    changed();
                } else {
                    PointF[] nearest = nearest(at);
                    if (nearest != null) {
                        points.remove(nearest);
                        changed();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedPoint != null) {
                    selectedPoint[1].set(at);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled drag is kept like a finished one if it is long enough.
            case MotionEvent.ACTION_CANCEL:
                if (selectedPoint != null) {
                    float minLength = 12 * getResources().getDisplayMetrics().density;
                    if (Math.hypot(selectedPoint[1].x - selectedPoint[0].x, selectedPoint[1].y - selectedPoint[0].y) < minLength) {
                        // Too short to be a path.
                        points.remove(selectedPoint);
                    } else {
                        undone.clear();
                    }
                    selectedPoint = null;
                    changed();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private PointF[] nearest(PointF at) {
        float reach = 32 * getResources().getDisplayMetrics().density;
        PointF[] found = null;
        double best = reach;
        for (PointF[] mark : points) {
            for (PointF point : mark) {
                double d = Math.hypot(point.x - at.x, point.y - at.y);
                // Distance is measured to a pin or either end of a path, within 32 dp. Because of
                // <=, a later mark wins a tie.
                if (d <= best) {
                    best = d;
                    found = mark;
                }
            }
        }
        return found;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, bitmapPaint);
        }
        float density = getResources().getDisplayMetrics().density;
        for (PointF[] mark : points) {
            if (mark.length == 2) {
                PointF start = mark[0];
                PointF end = mark[1];
                canvas.drawLine(start.x, start.y, end.x, end.y, pathPaint);
                float angle = (float) Math.atan2(end.y - start.y, end.x - start.x);
                float head = 10 * density;
                // The arrowhead is two 10 dp strokes back from the end, at ±0.5 rad (about 29°)
                // off the path's line.
                canvas.drawLine(end.x, end.y, (float) (end.x - head * Math.cos(angle - 0.5)), (float) (end.y - head * Math.sin(angle - 0.5)), pathPaint);
                canvas.drawLine(end.x, end.y, (float) (end.x - head * Math.cos(angle + 0.5)), (float) (end.y - head * Math.sin(angle + 0.5)), pathPaint);
            } else {
                canvas.drawCircle(mark[0].x, mark[0].y, 5 * density, pointPaint);
            }
        }
    }
}
