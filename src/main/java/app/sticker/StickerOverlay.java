/*
 * Holds one movable sticker: a bitmap drawn through a Matrix, its screen bounds, a white rounded
 * selection frame and two corner buttons for delete and rotate-scale. place builds the matrix and
 * every rectangle on its first call, and later calls only swap the bitmap. translate and
 * scaleAndRotate then change the matrix and the rectangles together so they stay in step.
 * drawControls rotates only the frame and buttons on the canvas, while separate hit rectangles
 * follow where those rotated buttons land, for touch tests.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import app.util.CollectionUtils;

import com.model.x.launcher.R;

public final class StickerOverlay {
    //贴图的矩形区域
    public RectF bounds;
    public Bitmap bitmap;
    // 矩阵
    public Matrix matrix;
    //按钮图片的源区域
    public Rect iconSource;
    //角度
    public float rotation = 0;
    //选中状态
    public boolean selected = true;
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    // 删除按钮区域
    public RectF deleteRect;
    public RectF rotateRect;
    // 背景框
    public RectF frameRect;
    // 删除区域
    public RectF deleteHitRect;
    // 旋转缩放区域
    public RectF rotateHitRect;
    /**
     * Width of bounds at the latest place call; scaleAndRotate refuses any step that would shrink
     * the sticker below 0.15 of it.
     */
    public float baseWidth;
    //屏幕宽高
    public final int screenWidth;
    public final int screenHeight;
    //两个按钮的图片
    public static Bitmap deleteIcon;
    public static Bitmap rotateIcon;

    public StickerOverlay(Context context) {
        Paint paint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);


        DisplayMetrics disp = context.getResources().getDisplayMetrics();
        screenWidth = disp.widthPixels;
        screenHeight = disp.heightPixels;
        //添加矩阵的颜色 和样式
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(5f);
        // rota 按钮设置
        Paint rotatePaint = new Paint();
        rotatePaint.setColor(Color.RED);
        rotatePaint.setAlpha(120);
        Paint delPaint = new Paint();
        delPaint.setColor(Color.GREEN);
        delPaint.setAlpha(120);
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete_white);
        }
        if (rotateIcon == null) {
            Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate_white);
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            // The rotate icon is stored turned a quarter turn counterclockwise (-90 degrees) from
            // its resource.
            rotateIcon = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
    }
    public boolean hidden = false;

    public void drawControls(Canvas canvas, boolean isHide) {
        // A hidden sticker draws nothing, not even its bitmap; the frame and buttons also need
        // isHide false and selected true.
        if (!hidden) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            if (!isHide && selected) {
                // The canvas is rotated by the total rotation about the frame centre only between
                // save and restore. The frame and buttons turn, while the bitmap, whose matrix
                // already holds the rotation, is not turned twice.
                canvas.save();
                canvas.rotate(rotation, frameRect.centerX(), frameRect.centerY());
                // draw Frame
                canvas.drawRoundRect(frameRect, 10, 10, borderPaint);
                // draw delete button
                canvas.drawBitmap(deleteIcon, iconSource, deleteRect, null);

                // draw rotate button
                canvas.drawBitmap(rotateIcon, iconSource, rotateRect, null);
                canvas.restore();
            }
        }

    }

    //计算图片位置, position 为中心点相对屏幕的 x y 比例
    public final void place(Bitmap bitmap, int gifWidth, int gifHeight, float[] position) {
        this.bitmap = bitmap;
        //图片缩放的height
        int edHeight = (bitmap.getHeight() * gifWidth) / bitmap.getWidth();
        //左上角 x y
        int x = (gifWidth >> 1) - (gifWidth >> 1);
        int y = (gifHeight >> 1) - (edHeight >> 1);
        if (position != null) {
            // position holds the centre as fractions of the screen size, so half the box is
            // subtracted to get the corner; a y fraction of exactly 0 puts the top edge at 0.
            x = (int) (position[0] * screenWidth - gifWidth / 2);
            y = position[1] == 0 ? 0 : (int) (position[1] * screenHeight - gifHeight / 2);
        }
        //贴图大小和位置
        if (bounds == null) {
            bounds = new RectF(x, y, x + gifWidth, y + edHeight);
        }

        if (matrix == null) {
            matrix = new Matrix();
            // Translate first, then scale about that same top-left corner, so the bitmap's origin
            // lands on bounds and it fills gifWidth by edHeight.
            matrix.postTranslate(bounds.left, bounds.top);
            matrix.postScale(gifWidth / (float) bitmap.getWidth(), edHeight / (float) bitmap.getHeight(), bounds.left, bounds.top);
        }
        baseWidth = bounds.width();
        selected = true;
        if (frameRect == null) {
            frameRect = new RectF(bounds);
        }
        // init infor
        if (iconSource == null) {
            iconSource = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
        }
        if (deleteRect == null) {
            // Both buttons are 60 pixel squares centred on the frame's top-left and bottom-right
            // corners.
            deleteRect = new RectF(frameRect.left - 30, frameRect.top - 30, frameRect.left + 30, frameRect.top + 30);
        }
        if (rotateRect == null) {
            rotateRect = new RectF(frameRect.right - 30, frameRect.bottom - 30, frameRect.right + 30, frameRect.bottom + 30);
        }
        if (rotateHitRect == null) {
            rotateHitRect = new RectF(rotateRect);
        }
        if (deleteHitRect == null) {
            deleteHitRect = new RectF(deleteRect);
        }
    }

    public final void translate(float dx, float dy) {
        // The matrix and every rectangle move by the same delta, so the drawn bitmap and the touch
        // areas stay aligned.
        matrix.postTranslate(dx, dy);
        bounds.offset(dx, dy);
        frameRect.offset(dx, dy);
        deleteRect.offset(dx, dy);
        rotateRect.offset(dx, dy);
        float dx1 = rotateHitRect.centerX();
        float dy1 = deleteHitRect.centerY();
        rotateHitRect.offset(dx, dy);
        deleteHitRect.offset(dx, dy);
    }

    public final void scaleAndRotate(float dx, float dy) {
        //中点
        float cenx = bounds.centerX();
        float ceny = bounds.centerY();

        // Vectors from the sticker centre to the rotate handle, before and after the drag, give
        // both the scale and the angle.
        float x = rotateHitRect.centerX();
        float y = rotateHitRect.centerY();
        //x0,y0开始-中点
        float x0 = x - cenx;
        float y0 = y - ceny;

        //转轮的获取的移动差加中点差=结束点
        float x1 = dx + x - cenx;
        float y1 = dy + y - ceny;
        //斜边开结束点
        float oldDist = (float) Math.sqrt(x0 * x0 + y0 * y0);
        float newDist = (float) Math.sqrt(x1 * x1 + y1 * y1);
        //缩放比例, 不能缩放到小于原始宽度的 0.15
        float scale = newDist / oldDist;
        float curWidth = bounds.width() * scale;
        float scaleToOrigin = curWidth / baseWidth;
        // Returning here leaves the sticker unchanged, neither scaled nor rotated.
        if (scaleToOrigin < 0.15f)
            return;
        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        // Bounds grow by the same amount on each side, so their centre stays on the point the
        // matrix scaled about.
        float wOffset = bounds.width() * scale - bounds.width();
        float hOffset = bounds.height() * scale - bounds.height();
        bounds.left -= wOffset / 2;
        bounds.top -= hOffset / 2;
        bounds.right += wOffset / 2;
        bounds.bottom += hOffset / 2;
        //选中框
        frameRect.set(bounds);
        // The frame sits 25 pixels outside bounds on every side. The buttons are then re-placed by
        // their top-left corner, which centres the 60 pixel squares on the frame corners.
        int offset = 25;
        frameRect.left -= offset;
        frameRect.right += offset;
        frameRect.top -= offset;
        frameRect.bottom += offset;
        //删除和旋转按钮
        rotateRect.offsetTo(frameRect.right - 30, frameRect.bottom - 30);
        deleteRect.offsetTo(frameRect.left - 30, frameRect.top - 30);
        //选中缩放旋转框
        rotateHitRect.offsetTo(frameRect.right - 30, frameRect.bottom - 30);
        deleteHitRect.offsetTo(frameRect.left - 30, frameRect.top - 30);
        //缩放结束
        // rotation
        double tmp = (x0 * x1 + y0 * y1) / (oldDist * newDist);
        if (tmp > 1.0 || tmp < -1.0) {
            return;
        }
        // The sign of the cross product picks the direction. In the example the cosine is about
        // 0.707, giving 45 degrees, and the cross product 100*100 is positive, so +45 is added.
        boolean flag = (x0 * y1 - x1 * y0) > 0;
        float degrees = (flag ? 1 : -1) * (float) Math.toDegrees(Math.acos(tmp));
        rotation += degrees;
        matrix.postRotate(degrees, bounds.centerX(), bounds.centerY());

        // The hit rectangles, just reset to unrotated corners, are passed to
        // CollectionUtils.rotateAround with the total rotation, because the drawn buttons are
        // turned only on the canvas.
        CollectionUtils.rotateAround(rotateHitRect, bounds.centerX(), bounds.centerY(), rotation);
        CollectionUtils.rotateAround(deleteHitRect, bounds.centerX(), bounds.centerY(), rotation);
        rotateHitRect.centerX();
        deleteHitRect.centerY();
    }
}
