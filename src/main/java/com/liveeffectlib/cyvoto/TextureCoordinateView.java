package com.liveeffectlib.cyvoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture-motion editor's overlay: the motion paths the user drew (arrows from start to end)
 * and the fixed points that hold the picture still, over the picture.
 */
public class TextureCoordinateView extends View {
    public final ArrayList<PointF[]> paths = new ArrayList<>();
    public final ArrayList<PointF> fixedPoints = new ArrayList<>();
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    public final void addPath(PointF start, PointF end) {
        paths.add(new PointF[]{start, end});
        invalidate();
    }

    public final void addFixedPoint(PointF point) {
        fixedPoints.add(point);
        invalidate();
    }

    /** Takes back the last path or point added. */
    public final void undo() {
        if (!fixedPoints.isEmpty()) {
            fixedPoints.remove(fixedPoints.size() - 1);
        } else if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
        }
        invalidate();
    }

    public final void clear() {
        paths.clear();
        fixedPoints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (PointF[] path : paths) {
            canvas.drawLine(path[0].x, path[0].y, path[1].x, path[1].y, pathPaint);
            float angle = (float) Math.atan2(path[1].y - path[0].y, path[1].x - path[0].x);
            float head = 10 * density;
            canvas.drawLine(path[1].x, path[1].y, (float) (path[1].x - head * Math.cos(angle - 0.5)), (float) (path[1].y - head * Math.sin(angle - 0.5)), pathPaint);
            canvas.drawLine(path[1].x, path[1].y, (float) (path[1].x - head * Math.cos(angle + 0.5)), (float) (path[1].y - head * Math.sin(angle + 0.5)), pathPaint);
        }
        for (PointF point : fixedPoints) {
            canvas.drawCircle(point.x, point.y, 5 * density, pointPaint);
        }
    }
}
