/*
 * Runs a touch-driven sprite trail: onTouch spawns particles at the finger, and each draw call
 * moves, fades or spins them and drops the ones past their lifetime. applyItem must run first,
 * since it loads the bitmaps and tuning values; with no bitmaps, spawnParticle returns null and
 * draw does nothing. onTouch and draw share the particles list, and release empties it and clears
 * the bitmaps.
 */
package jalraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;
import java.util.Random;

import app.effects.BaseEffect;

public final class JalraRo extends BaseEffect {

    public Context context;
    public Bitmap[] bitmaps;
    public float lastX, lastY;
    public long lastTime;
    /**
     * Chooses both the vertical direction picked in spawnParticle and the drawing style in draw;
     * applyItem sets it from the item's type.
     */
    public int effectType = 1;
    public int burstCount = 1;
    public int lifetime = 1000;
    /**
     * maxSpeed and minSpeed bound the size of a particle's vertical step per frame; maxAngle and
     * minAngle bound its horizontal step.
     */
    public int maxSpeed = 10;
    public int minSpeed = 5;
    public int maxAngle = 5;
    public int minAngle = 3;
    public ArrayList particles;
    public final Paint paint;
    public final RectF bounds;
    public final Random random;

    public JalraRo(Context context) {
        this.context = context;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        bounds = new RectF();
        random = new Random();
        particles = new ArrayList();
    }

    /**
     * Builds one particle at (x, y) by rejection sampling: a uniform draw in [0, max) is repeated
     * until it reaches the minimum, so the minimum must stay below the maximum or the loop never
     * ends. With the default fields, horizontal steps fall in [3, 5) with a random sign.
     */
    public final Particle spawnParticle(float x, float y) {
        if (bitmaps == null || bitmaps.length <= 0) {
            return null;
        }

        Particle particle = new Particle();
        particle.x = x;
        particle.y = y;

        float rad = 0;
        do {
            rad = random.nextFloat() * maxAngle;
        } while (rad < minAngle);
        if (!random.nextBoolean()) {
            rad = -rad;
        }
        particle.speedX = rad;

        float rad2 = 0;
        // Negative y moves up the canvas: types 1, 4, 6 and 7 always rise, 2 and 8 pick a random
        // direction, and 3 and 5 always fall. Any other type leaves the vertical step at 0. For
        // type 4 (speeds 20 to 30), a draw of 25 becomes -25.
        switch (effectType) {
            case 1:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                rad2 = -rad2;
                break;
            case 2:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                if (!random.nextBoolean()) {
                    rad2 = -rad2;
                }
                break;
            case 3:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                break;
            case 4:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                rad2 = -rad2;
                break;
            case 5:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                break;
            case 6:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                rad2 = -rad2;
                break;
            case 7:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                rad2 = -rad2;
                break;
            case 8:
                do {
                    rad2 = random.nextFloat() * maxSpeed;
                } while (rad2 < minSpeed);
                if (!random.nextBoolean()) {
                    rad2 = -rad2;
                }
                break;
        }
        particle.speedY = rad2;

        // Each particle keeps one randomly chosen sprite index, and its lifetime is copied in
        // here, so a later applyItem doesn't change the duration of particles already alive.
        particle.bitmapIndex = random.nextInt(bitmaps.length);
        particle.duration = lifetime;
        return particle;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent, int[] position) {

        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; a press always spawns a
        // particle and records the position and time that later moves are measured from.
        float x = motionEvent.getX(), y = motionEvent.getY();
        long time = System.currentTimeMillis();
        switch (motionEvent.getAction()) {
            case 0:
                lastX = x;
                lastY = y;
                lastTime = time;
                Particle particle = spawnParticle(x, y);
                if (particle != null) {
                    particles.add(particle);
                }
                break;
            case 2:
            case 1:
                for (int t = 0; t < burstCount; t++) {
                    float dx = x - lastX, dy = y - lastY;
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    // only spawn once the finger has moved far enough and enough time has passed
                    if (distance > 30 && Math.abs(time - lastTime) > 120L) {
                        // Moving the reference point here means the next spawn needs another 30 px
                        // and 120 ms from this event. Example: a move from (0, 0) to (20, 25)
                        // covers about 32 px, so it spawns if more than 120 ms have passed.
                        lastX = x;
                        lastY = y;
                        lastTime = time;
                        Particle next = spawnParticle(x, y);
                        if (next != null) {
                            particles.add(next);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {

    }

    @Override
    public final void draw(Canvas canvas) {
        // Iterates over a copy so that removing expired particles from the live list doesn't shift
        // the loop index.
        if (bitmaps != null && bitmaps.length > 0 && particles.size() > 0) {
            ArrayList snapshot = new ArrayList(particles);
            for (int i = 0; i < snapshot.size(); i++) {
                Particle particle = (Particle) snapshot.get(i);
                // The clock starts on a particle's first drawn frame, not at spawn, so its
                // lifetime counts from when it first appears.
                if (particle.startTime == 0L) {
                    particle.startTime = System.currentTimeMillis();
                }
                particle.elapsed =
                        (int) (System.currentTimeMillis() - particle.startTime);
                if (particle.elapsed < particle.duration) {
                    // The particle is the same object already in the list, so the later set writes
                    // it back into the same slot; the range check skips the write when indexOf
                    // returns -1.
                    int index = particles.indexOf(particle);
                    // Centres the bitmap on the particle: a 40 x 20 sprite at (100, 50) fills left
                    // 80, top 40, right 120, bottom 60.
                    bounds.left =
                            particle.x - bitmaps[particle.bitmapIndex].getWidth() / 2.0f;
                    bounds.top =
                            particle.y - bitmaps[particle.bitmapIndex].getHeight() / 2.0f;
                    bounds.right =
                            (bounds.left + bitmaps[particle.bitmapIndex].getWidth());
                    bounds.bottom =
                            (bounds.top + bitmaps[particle.bitmapIndex].getHeight());
                    switch (effectType) {
                        case 4:
                            paint.setAlpha(255);
                            // Type 4 stays opaque, spins by progress() * 360 degrees and adds 2 to
                            // the vertical step each frame, so a step of -25 becomes +1 after 13
                            // frames and the sprite falls from then on.
                            float rotate = particle.progress() * 360.0f;
                            drawRotated(canvas, paint, bitmaps[particle.bitmapIndex], rotate, particle.x, particle.y);
                            particle.speedY += 2;
                            break;
                        case 5:
                        case 7:
                        case 8:
                            // Alpha is (1 - progress()) * 255, so a progress of 0.5 draws at alpha
                            // 127; types 5, 7 and 8 also spin, while the rest draw upright into
                            // bounds.
                            paint.setAlpha((int) ((1.0f - particle.progress()) * 255.0f));
                            rotate = particle.progress() * 360.0f;
                            drawRotated(canvas, paint, bitmaps[particle.bitmapIndex], rotate, particle.x, particle.y);
                            break;
                        default:
                            paint.setAlpha((int) ((1.0f - particle.progress()) * 255.0f));
                            canvas.drawBitmap(bitmaps[particle.bitmapIndex], null, bounds, paint);
                            break;
                    }
                    particle.x += particle.speedX;
                    particle.y += particle.speedY;
                    if (index < particles.size() && index >= 0) {
                        particles.set(index, particle);
                    }
                } else {
                    particles.remove(particle);
                }
            }
        }
    }

    /**
     * Takes a FingerItem, so any other JalraRoItem fails the cast, then sets the motion values for
     * its type and loads its sprites. Types outside 1 to 8 keep the previous tuning values.
     */
    public final void applyItem(JalraRoItem effectItem) {

        FingerItem item = (FingerItem) effectItem;
        effectType = item.type;

        // Type 3, for instance, gives 1.5 s particles that fall 3 to 6 px per frame and drift
        // sideways by less than 3 px.
        switch (effectType) {
            case 5:
            case 7:
            case 8:
                lifetime = 1500;
                burstCount = 1;
                maxSpeed = 4;
                minSpeed = 0;
                maxAngle = 4;
                minAngle = 0;
                break;
            case 3:
                lifetime = 1500;
                burstCount = 1;
                maxSpeed = 6;
                minSpeed = 3;
                maxAngle = 3;
                minAngle = 0;
                break;
            case 1:
            case 2:
            case 6:
                lifetime = 1000;
                burstCount = 1;
                maxSpeed = 4;
                minSpeed = 0;
                maxAngle = 4;
                minAngle = 0;
                break;
            case 4:
                lifetime = 1000;
                burstCount = 3;
                maxSpeed = 30;
                minSpeed = 20;
                maxAngle = 5;
                minAngle = 0;
                break;
        }

        // With an empty id or path array, bitmaps keeps the previous item's sprites; a null array
        // clears them, which stops spawning.
        if (item.fromResources) {
            int[] resIds = item.imageResIds;
            if (resIds == null) {
                bitmaps = null;
            } else if (resIds.length > 0) {
                bitmaps = new Bitmap[resIds.length];
                Drawable[] drawables = new Drawable[resIds.length];
                for (int t = 0; t < resIds.length; t++) {
                    drawables[t] = context.getResources().getDrawable(resIds[t]);
                    if (drawables[t] == null) {
                        throw new NullPointerException("resource didn't exist ");
                    } else {
                        // Each drawable must be a BitmapDrawable, or this cast throws.
                        bitmaps[t] = ((BitmapDrawable) drawables[t]).getBitmap();
                    }
                }
            }
        } else {
            String[] paths = item.imagePaths;
            if (paths == null) {
                bitmaps = null;
            } else if (paths.length > 0) {
                ArrayList<Bitmap> decoded = new ArrayList<>();
                for (int t = 0; t < paths.length; t++) {
                    // Files that fail to decode are skipped, so bitmaps may end up shorter than
                    // paths or empty, and an empty array also stops spawning.
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(paths[t]);
                    if (decodedBitmap != null) {
                        decoded.add(decodedBitmap);
                    }
                }
                bitmaps = decoded.toArray(new Bitmap[0]);
            }
        }
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void release() {

        // After release, the null bitmaps make spawnParticle return null and draw return early, so
        // neither touches the nulled particles list.
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }
    }

    /**
     * Draws the image centred on (povX, povY) and rotated by angle degrees about its own centre:
     * the matrix moves the centre to the origin, rotates, then moves it to the target point. The
     * scale of 1 leaves the size unchanged.
     */
    public static void drawRotated(Canvas canvas, Paint paint, Bitmap image, float angle, float povX, float povY) {

        Matrix matrix = new Matrix();
        float pixelsX = image.getWidth() * 1.0f / 2.0f, pixelsY = image.getHeight() * 1.0f / 2.0f;
        matrix.postScale(1.0f, 1.0f);
        matrix.postTranslate(-pixelsX, -pixelsY);
        matrix.postRotate(angle);
        matrix.postTranslate(povX, povY);
        canvas.drawBitmap(image, matrix, paint);
    }
}
