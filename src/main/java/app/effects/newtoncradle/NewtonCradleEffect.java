/*
 * Draws an animated Newton's cradle: a row of balls hanging from the top edge, each painted as a
 * string from its anchor plus a scaled, rotated bitmap. applyItem decodes image files into
 * bitmaps, sets the ball count to how many decoded and picks a scale. applyItem and onSizeChanged
 * both call layoutBalls to place anchors. Each draw maps wall-clock time over a 4-second loop
 * through a keyframe interpolator, then updatePositions swings the end balls, sways the middle
 * ones and hands direction between touching neighbours before painting. release drops every
 * reference, so the effect cannot be drawn after it.
 */
package app.effects.newtoncradle;

import app.util2.CommonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.newtoncradle.NewtonCradleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.anim.KeyframeInterpolation;

import app.listeners.DataParser;

import app.effects.BaseEffect;

public final class NewtonCradleEffect extends BaseEffect {

    public Context context;
    /**
     * Default count until applyItem sets it to the number of decoded bitmaps; 0 makes layoutBalls
     * do nothing.
     */
    public int ballCount = 5;
    public ArrayList balls;
    public ArrayList bitmaps;
    public Matrix matrix;
    public Paint paint;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Holds the string length in pixels: layoutBalls sets it to one fifth of the canvas height,
     * replacing the 600 default.
     */
    public int duration = 600;
    /**
     * Ball diameter in pixels, also the gap between anchors and the touching distance used by
     * isOverlapping.
     */
    public int ballSize;
    /**
     * Multiplies ballSize; applyItem sets it to 0.8, 1.0, 1.2 or a custom item's own scale.
     */
    public float scale = 1.0f;
    public final Random random;
    public KeyframeInterpolation primaryInterpolator;
    public KeyframeInterpolation singleBallInterpolator;
    public final float alpha = 1.0f;
    /**
     * Time the current 4-second loop began; 0 makes the next draw start a new loop.
     */
    public long startTime = 0L;

    private static final long ANIMATION_DURATION_MS = 4000L;

    public NewtonCradleEffect(Context context) {
        this.context = context;
        this.paint = new Paint(1);
        this.balls = new ArrayList();
        this.bitmaps = new ArrayList();
        this.matrix = new Matrix();
        this.random = new Random();
        // Five keyframe values with interpolators at indexes 0 to 3, alternating decelerate toward
        // 1 or -1 and accelerate back to 0.
        this.primaryInterpolator = new KeyframeInterpolation(0.0f, 1.0f, 0.0f, -1.0f, 0.0f);
        this.primaryInterpolator.setInterpolator(new DecelerateInterpolator(), 0);
        this.primaryInterpolator.setInterpolator(new AccelerateInterpolator(), 1);
        this.primaryInterpolator.setInterpolator(new DecelerateInterpolator(), 2);
        this.primaryInterpolator.setInterpolator(new AccelerateInterpolator(), 3);
        // Three keyframes moving from -1 to 1 and back, so the lone ball swings to both sides.
        this.singleBallInterpolator = new KeyframeInterpolation(-1.0f, 1.0f, -1.0f);
        // every segment of the single-ball swing shares one easing
        Interpolator[] interpolators = this.singleBallInterpolator.interpolators;
        AccelerateDecelerateInterpolator easing = new AccelerateDecelerateInterpolator();
        // The array is only filled when the interpolation has created it.
        if (interpolators != null) {
            for (int i = 0; i < interpolators.length; i++) {
                interpolators[i] = easing;
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Skipping an unchanged size avoids calling layoutBalls on repeated size events.
        if(this.canvasWidth == width && this.canvasHeight == height) {
            return;
        }

        this.canvasWidth = width;
        this.canvasHeight = height;
        this.layoutBalls();
    }

    @Override
    public final void draw(Canvas canvas) {

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;

        // After 4000 ms the loop restarts at progress 0; e.g. 1000 ms elapsed gives progress 0.25.
        if (elapsedTime > ANIMATION_DURATION_MS) {
            startTime = 0;
            elapsedTime = 0;
        }

        float progress = (float) elapsedTime / ANIMATION_DURATION_MS;

        KeyframeInterpolation activeInterpolator = (ballCount == 1) ? singleBallInterpolator : primaryInterpolator;
        float interpolatedValue = activeInterpolator.getInterpolation(progress);

        // Positions advance every frame, even when the return below skips painting because no
        // bitmaps are loaded.
        this.updatePositions(interpolatedValue);
        if(this.bitmaps.size() == 0) {
            return;
        }

        for(int i = 0; i < this.balls.size(); ++i) {
            PendulumBall ball = (PendulumBall)this.balls.get(i);
            // Color and alpha are set again for each ball because the same Paint also draws the
            // bitmaps.
            this.paint.setColor(-7829368);
            this.paint.setAlpha((int)(this.alpha * 255.0F));
            canvas.drawLine(ball.anchorX, ball.anchorY, ball.posX, ball.posY, this.paint);
            // Bitmaps are drawn only when there is exactly one per ball; otherwise only the
            // strings appear.
            if(this.bitmaps.size() == this.balls.size()) {
                int bitmapWidth = ((Bitmap)this.bitmaps.get(i)).getWidth();
                int bitmapHeight = ((Bitmap)this.bitmaps.get(i)).getHeight();
                // Scale fits the bitmap width to ballSize; e.g. a 200x200 image with ballSize 50
                // gives 0.25 and pivot (25, 25), so the center lands on (posX, posY).
                float bitmapScale = 0.0F + ((float)this.ballSize / (float)bitmapWidth) * 1.0F;
                float pivotX = bitmapScale * (float)bitmapWidth;
                pivotX /= 2.0F;
                float pivotY = bitmapScale * (float)bitmapHeight;
                pivotY /= 2.0F;
                // setScale replaces the whole matrix, so rotation and translation from earlier
                // balls or frames do not build up.
                this.matrix.setScale(bitmapScale, bitmapScale);
                this.matrix.postRotate(ball.angle, pivotX, pivotY);
                this.matrix.postTranslate(ball.posX - pivotX, ball.posY - pivotY);
                canvas.drawBitmap((Bitmap)this.bitmaps.get(i), this.matrix, this.paint);
            }
        }

    }

    @Override
    public final void onTouch(MotionEvent event, int[] location) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void release() {
        // After this, draw, layoutBalls or applyItem would reach null fields.
        this.context = null;
        this.bitmaps.clear();
        this.bitmaps = null;
        this.balls.clear();
        this.balls = null;
        this.singleBallInterpolator = null;
        this.primaryInterpolator = null;
        this.paint = null;
        this.matrix = null;
    }

    public final void layoutBalls() {
        // With no measured canvas or a ball count of 0, nothing is placed and the existing balls
        // stay.
        if(this.canvasWidth > 0 && this.canvasHeight > 0 && this.ballCount != 0) {
            // e.g. height 1000 gives a string length of 200 and, at scale 1, ballSize (int)(200 *
            // 0.41666666) = 83.
            this.duration = this.canvasHeight / 5;
            int n = (int)((float)this.duration * 0.41666666F * this.scale);
            // Balls are rebuilt only when the count or size changed; new balls start with
            // PendulumBall defaults, so angles, steps and directions are reset.
            if(this.ballCount != this.balls.size() || this.ballSize != n) {
                this.ballSize = n;
                this.balls.clear();
                int startX;
                // Centers the row; e.g. 5 balls of 83 on a width of 1080 span 332 between the
                // outer anchors and start at x = 374.
                if(this.ballCount > 1) {
                    n = (this.ballCount - 1) * this.ballSize;
                    startX = (this.canvasWidth - n) / 2;
                } else {
                    startX = this.canvasWidth / 2;
                }

                for(n = 0; n < this.ballCount; ++n) {
                    PendulumBall ball = new PendulumBall();
                    ball.anchorX = (float)(this.ballSize * n + startX);
                    ball.anchorY = 0.0F;
                    ball.posX = ball.anchorX;
                    // Each ball starts hanging straight down, one string length below its anchor
                    // on the top edge.
                    ball.posY = ball.anchorY + (float)this.duration;
                    this.balls.add(ball);
                }

            }
        }
    }

    public final void updatePositions(float progress) {
        PendulumBall ball;

        // A lone ball swings 15 degrees per unit of interpolated value to both sides; reversing is
        // set while its angle is falling.
        if (ballCount == 1) {
            ball = (PendulumBall) this.balls.get(0);
            float newAngle = 15.0F * progress;
            ball.reversing = ball.angle - newAngle > 0.0F;
            ball.angle = newAngle;
            double angleRadians = (double) (newAngle / 180.0F) * Math.PI;
            // Angle 0 hangs straight down and positive angles move left, since x subtracts the
            // sine; e.g. 15 degrees with length 200 gives x offset -51.8 and y 193.2.
            ball.posX = (float) (ball.anchorX - Math.sin(angleRadians) * (double) duration);
            ball.posY = (float) (ball.anchorY + Math.cos(angleRadians) * (double) duration);
            ball.bounds.set(ball.posX - (float) ballSize / 2.0F, ball.posY - (float) ballSize / 2.0F, ball.posX + (float) ballSize / 2.0F, ball.posY + (float) ballSize / 2.0F);
            return;
        }

        for(int i = 0; i < this.balls.size(); ++i) {
            ball = (PendulumBall)this.balls.get(i);
            double angleRadians;

            // The first ball is clamped to 0 or more, so it only swings out to the left and rests
            // during the negative half of the curve.
            if(i < 1) {
                float newAngle = 15.0F * progress;
                newAngle = Math.max(0.0F, newAngle);
                ball.reversing = ball.angle - newAngle > 0.0F;
                ball.angle = newAngle;
                ball.posX = (float)((double)ball.anchorX - Math.sin((double)(ball.angle / 180.0F) * 3.141592653589793D) * (double)this.duration);
                angleRadians = (double)(ball.angle / 180.0F) * 3.141592653589793D;
            } else if(i < this.balls.size() - 1) {
                if(ball.angle > 2.0F) {
                    ball.reversing = false;
                } else if(ball.angle < -2.0F) {
                    ball.reversing = true;
                }

                if(ball.reversing) {
                    ball.angle += ball.angleStep;
                } else {
                    ball.angle -= ball.angleStep;
                }

                ball.posX = (float)((double)ball.anchorX - Math.sin((double)(ball.angle / 180.0F) * 3.141592653589793D) * (double)this.duration);
                angleRadians = (double)(ball.angle / 180.0F) * 3.141592653589793D;
            } else {
                float newAngle = 15.0F * progress;
                newAngle = Math.min(0.0F, newAngle);
                ball.reversing = ball.angle - newAngle > 0.0F;
                ball.angle = newAngle;
                ball.posX = (float)((double)ball.anchorX - Math.sin((double)(ball.angle / 180.0F) * 3.141592653589793D) * (double)this.duration);
                angleRadians = (double)(ball.angle / 180.0F) * 3.141592653589793D;
            }

            ball.posY = (float)((double)ball.anchorY + Math.cos(angleRadians) * (double)this.duration);
            ball.bounds.set(ball.posX - (float)this.ballSize / 2.0F, ball.posY - (float)this.ballSize / 2.0F, ball.posX + (float)this.ballSize / 2.0F, ball.posY + (float)this.ballSize / 2.0F);
        }

        // middle balls pick a new sway speed while the outer ones rest and follow their touching neighbours
        for(int i = 1; i < this.balls.size() - 1; ++i) {
            PendulumBall middleBall = (PendulumBall)this.balls.get(i);
            // When both end balls are within 1 degree of rest, each middle ball gets a new random
            // step from 0.02 up to 0.05 degrees per frame.
            float firstAngle = Math.abs(((PendulumBall)this.balls.get(0)).angle);
            float lastAngle = Math.abs(((PendulumBall) CommonUtils.itemFromEnd(1, this.balls)).angle);
            if(firstAngle < 1.0F && lastAngle < 1.0F) {
                middleBall.angleStep = 0.02F + 0.03F * this.random.nextFloat();
            }

            PendulumBall prev;
            if(i - 1 >= 0) {
                prev = (PendulumBall)this.balls.get(i - 1);
            } else {
                prev = null;
            }

            PendulumBall next;
            if(i + 1 < this.balls.size()) {
                next = (PendulumBall)this.balls.get(i + 1);
            } else {
                next = null;
            }

            // A touching left neighbour with reversing set passes true on; failing that, a
            // touching right neighbour with it clear passes false. The left check wins, and at
            // rest neighbours sit exactly ballSize apart, which counts as touching.
            if(prev != null && next != null) {
                if(this.isOverlapping(middleBall, prev) && prev.reversing) {
                    middleBall.reversing = true;
                } else if(this.isOverlapping(middleBall, next) && !next.reversing) {
                    middleBall.reversing = false;
                }
            }
        }

    }

    public final boolean isOverlapping(PendulumBall ball1, PendulumBall ball2) {
        double distance = Math.hypot(ball1.posX - ball2.posX, ball1.posY - ball2.posY);
        return distance <= ballSize;
    }

    public final void applyItem(JalraRoItem item) {
        // Any item other than a NewtonCradleItem throws ClassCastException here.
        NewtonCradleItem cradleItem = (NewtonCradleItem) item;

        String[] fileList;
        // Custom items supply paths directly; others resolve paths by item name through
        // DataParser.
        if(cradleItem.useCustomImages) {
            fileList = cradleItem.imagePaths;
        } else {
            fileList = DataParser.getImagePaths(this.context, cradleItem.name);
        }

        int i;
        // With no paths, the current bitmaps, count and layout are kept.
        if(fileList != null && fileList.length >= 1) {
            this.bitmaps.clear();

            for(i = 0; i < fileList.length; ++i) {
                // Missing or undecodable files are skipped, so ballCount can be below the number
                // of paths, and 0 when none decode, which makes layoutBalls return without
                // changes.
                if(new File(fileList[i]).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(fileList[i]);
                    if(bitmap != null) {
                        this.bitmaps.add(bitmap);
                    }
                }
            }

            this.ballCount = this.bitmaps.size();
            this.layoutBalls();
        }

        float newScale;
        if(cradleItem.useCustomImages) {
            newScale = cradleItem.scale;
        } else {
            // Size level 0 gives 0.8, level 2 gives 1.2, and any other level gives 1.0.
            i = DataParser.getSizeLevel(this.context, cradleItem.name);
            if(i == 0) {
                newScale = 0.8F;
            } else if(i == 2) {
                newScale = 1.2F;
            } else {
                newScale = 1.0F;
            }
        }

        // Layout runs again only when the scale changed, so one call can lay out twice.
        if(this.scale != newScale) {
            this.scale = newScale;
            this.layoutBalls();
        }

    }
}
