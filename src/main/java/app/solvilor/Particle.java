package app.solvilor;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * One textured quad of a GL particle effect. The renderer places it at (translateX, translateY,
 * translateZ) in a world whose plane z = 0 spans -1..1 in height and -aspect..aspect in width,
 * seen from z = 20. When it needs a reset the renderer runs the calc steps in a fixed order to
 * pick a new start; each frame it then sets progress (elapsed / durationMs) and calls tick(),
 * which moves the particle from its start (curr*) along its velocity, plus the sway, spin and
 * gravity drift its kind sets up. Subclasses only choose those parameters.
 */
public abstract class Particle {
    /**
     * Shared by all particles and subclasses.
     */
    public static final Random RANDOM = new Random();

    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    public int frameIndex;

    public int viewWidth;
    public int viewHeight;
    public float screenAspect = 1.0f;
    public float screenScale = 1.0f;
    /**
     * Upper bound for currZ: with the camera at z = 20 this keeps particles at least 1 unit in
     * front of it.
     */
    public float zDistance = 19.0f;

    public boolean initialized;
    public boolean needsReset = true;
    /** A static particle stays where it was placed and only twinkles. */
    public boolean staticMode;
    public boolean fadingIn;
    public boolean fadingOut;
    public long startTime;
    public long pressStartTime;
    public int elapsedMs;
    /**
     * Run length before the first calcSpeed; randomize uses it too.
     */
    public int durationMs = 10000;
    public float progress;

    public float translateX;
    public float translateY;
    public float translateZ;
    public final float[] positionVector = new float[3];
    public float rotateAngle;
    public float rotateAxisX;
    public float rotateAxisY;
    public float rotateAxisZ = 1.0f;
    public float pivotX;
    public float pivotY;
    /** Roll of the whole view, eased from startAngle to endAngle when interpolating. */
    public float rotationAngle;
    public float startAngle;
    public float endAngle;
    public Interpolator interpolator;

    public float scale = 1.0f;
    public float alpha = 1.0f;
    public float opacity = 1.0f;

    /** Start of the current run (curr*) and of the previous one (prev*). */
    public float currX;
    public float currY;
    public float currZ;
    public float prevX;
    public float prevY;
    public float prevZ;
    public float currAngle;
    public float prevAngle;
    public float deltaX;
    public float deltaY;
    public float deltaZ;
    public float deltaAngle;

    /** World units per second along each axis. */
    public float velocityX;
    public float velocityY;
    public float velocityZ;
    /** Sideways sway: amplitude in world units and swings per run. */
    public float swayAmplitude;
    public float swayCycles;
    /** Degrees turned per second about the rotate axis. */
    public float spinSpeed;
    /** Depth range the particle is placed in. */
    public float minZ = -6.0f;
    public float maxZ = 14.0f;
    /** Size range, as a factor of the texture's pixel size at z = 0. */
    public float minScale = 0.6f;
    public float maxScale = 1.0f;
    /** Run length range in ms at speed 1. */
    public int minDuration = 8000;
    public int maxDuration = 14000;
    /** True when the particle starts above the top edge and falls, false when it rises from below. */
    public boolean falls = true;
    /** Fades in over the first and out over the last tenth of each run. */
    public boolean fades;
    /** Blinks on and off, blinkCycles times per run. */
    public float blinkCycles;
    public boolean flipX;
    public boolean flipY;
    /** How far the particle drifts with a full tilt of the phone, in world units. */
    public float gravityDrift = 0.3f;
    public float speedFactor = 1.0f;
    public final float[] gravity = new float[3];
    public float baseScale = 1.0f;
    public float swayPhase;

    public Particle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        this.textureIds = textureIds;
        this.textureWidths = textureWidths;
        this.textureHeights = textureHeights;
    }

    public static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    /**
     * Uniform in [min, max).
     */
    public static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /** Called once before the first frame: picks the texture. */
    public void init() {
        // A null or empty array leaves frameIndex at 0.
        if (textureIds != null && textureIds.length > 0) {
            frameIndex = RANDOM.nextInt(textureIds.length);
        }
    }

    public boolean shouldReset() {
        // Static particles never reset here; subclasses that need runs override this.
        if (staticMode) {
            return false;
        }
        if (progress >= 1.0f) {
            return true;
        }
        // Resets early once a particle is well off screen, e.g. blown by tilt: at z = 0 the limit
        // is 1.2 * 1.6 = 1.92 high. The first 5% of a run is exempt, since every run starts 0.15
        // outside an edge.
        float halfHeight = visibleHalfHeight() + 0.2f;
        float halfWidth = halfHeight * screenAspect + 0.2f;
        return progress > 0.05f && (Math.abs(translateY) > halfHeight * 1.6f || Math.abs(translateX) > halfWidth * 1.6f);
    }

    /** Half the height of the view, in world units, at the particle's depth. */
    public final float visibleHalfHeight() {
        // 1 at z = 0, 0.5 at z = 10, 0 at the camera's z = 20.
        return (20.0f - translateZ) / 20.0f;
    }

    public void resetState() {
        // The old start is kept before the calc steps overwrite curr*.
        prevX = currX;
        prevY = currY;
        prevZ = currZ;
        prevAngle = currAngle;
        progress = 0.0f;
        opacity = 1.0f;
    }

    public void calcPosition() {
        // Depth first, since the visible area at that depth sets the x range and the start edge.
        currZ = random(minZ, Math.min(maxZ, zDistance));
        float halfHeight = (20.0f - currZ) / 20.0f;
        float halfWidth = halfHeight * screenAspect;
        currX = random(-halfWidth, halfWidth);
        if (staticMode) {
            currY = random(-halfHeight, halfHeight);
        } else {
            // Starts 0.15 beyond the top or bottom edge so it enters from off screen.
            currY = falls ? halfHeight + 0.15f : -halfHeight - 0.15f;
        }
    }

    public void calcSpeed() {
        // speedFactor is floored at 0.1, so runs grow at most tenfold; at speed 2 the default 8000
        // to 14000 ms becomes 4000 to 7000.
        durationMs = (int) (random(minDuration, maxDuration) / Math.max(0.1f, speedFactor));
        float halfHeight = (20.0f - currZ) / 20.0f;
        // Edge to edge plus both 0.15 margins, so progress 1 lands just past the far edge: at z =
        // 0, 2.3 units in 10 s is 0.23 units a second.
        float distance = 2.0f * halfHeight + 0.3f;
        velocityY = staticMode ? 0.0f : (falls ? -distance : distance) / (durationMs / 1000.0f);
    }

    public void calcRotation() {
        rotateAxisX = random(-1.0f, 1.0f);
        rotateAxisY = random(-1.0f, 1.0f);
        // The axis always has z = 1, tilted by random x and y parts.
        rotateAxisZ = 1.0f;
    }

    public void calcAngle() {
        currAngle = random(0.0f, 360.0f);
    }

    public void calcRadius() {
        // swayPhase also offsets the blink and the music notes' rocking.
        swayPhase = random(0.0f, (float) (Math.PI * 2));
    }

    public void calcScale() {
        baseScale = random(minScale, maxScale);
        scale = baseScale;
    }

    public void calcAlpha() {
        // Fading particles start invisible; updateFade brings them in.
        opacity = fades ? 0.0f : 1.0f;
    }

    public void calcColor() {
        if (textureIds != null && textureIds.length > 1) {
            frameIndex = RANDOM.nextInt(textureIds.length);
        }
    }

    public void calcSize() {
    }

    public void calcOffset() {
    }

    public void calcDepth() {
        translateZ = currZ;
    }

    public void calcSpin() {
        // Flips the field itself, so the direction is drawn anew at every reset.
        if (spinSpeed != 0.0f && RANDOM.nextBoolean()) {
            spinSpeed = -spinSpeed;
        }
    }

    /** Starts the first run part of the way through, so particles don't all set out together. */
    public void randomize() {
        // prevX and prevY are both 0 until a reset copies a start there; a start exactly at (0, 0)
        // also passes.
        if (prevX == 0.0f && prevY == 0.0f) {
            // Moves the start back by up to one run, e.g. 0 to 10000 ms.
            startTime = System.currentTimeMillis() - (long) (RANDOM.nextFloat() * durationMs);
        }
    }

    /** Moves the particle to where it is at the current progress. */
    public void tick() {
        // Seconds into the run: progress 0.5 of 10000 ms is 5 s.
        float seconds = progress * durationMs / 1000.0f;
        float sway = swayAmplitude == 0.0f ? 0.0f
                : swayAmplitude * (float) Math.sin(swayPhase + progress * swayCycles * 2.0 * Math.PI);
        // A full tilt (about 9.8 m/s²) shifts x by the whole gravityDrift, against the sign of the
        // reading.
        translateX = currX + velocityX * seconds + sway - gravity[0] / 9.8f * gravityDrift;
        translateY = currY + velocityY * seconds;
        translateZ = currZ + velocityZ * seconds;
        // Turns spinSpeed degrees per second from the run's start angle.
        rotateAngle = currAngle + spinSpeed * seconds;
    }

    public void updatePosition(float[] position, float x, float y) {
        position[0] = x;
        position[1] = y;
        position[2] = translateZ;
    }

    public void updateFade() {
        if (!fades) {
            return;
        }
        if (progress < 0.1f) {
            // Linear ramps: progress 0.05 gives 0.5, and so does 0.95.
            opacity = progress / 0.1f;
        } else if (progress > 0.9f) {
            opacity = Math.max(0.0f, (1.0f - progress) / 0.1f);
        } else {
            opacity = 1.0f;
        }
    }

    public void updateSize() {
        scale = baseScale;
    }

    public void updateAlpha() {
        if (blinkCycles > 0.0f) {
            float wave = (float) Math.sin(swayPhase + progress * blinkCycles * 2.0 * Math.PI);
            // Blinking only lowers what the fade set, between 0.1 and 1.0.
            opacity = Math.min(opacity, 0.55f + 0.45f * wave);
        }
    }

    public boolean isInterpolating() {
        return interpolator != null;
    }

    /** True when the particle moves, so the phone's tilt must be followed. */
    public boolean isAnimated() {
        return !staticMode;
    }

    public void applyGravity(float[] values) {
        gravity[0] = values[0];
        gravity[1] = values[1];
        gravity[2] = values[2];
    }

    public void setSpeed(float speed) {
        // Zero or negative means normal speed.
        this.speedFactor = speed <= 0.0f ? 1.0f : speed;
    }

    public boolean hasPivot() {
        // A pivot at (0, 0) counts as none.
        return pivotX != 0.0f || pivotY != 0.0f;
    }

    public boolean isFlippedX() {
        return flipX;
    }

    public boolean isFlippedY() {
        return flipY;
    }

    /** How strongly the tilt of the phone moves the particle on screen: nearer ones move more. */
    public float getOffsetX() {
        // 0.5 at z = 0, 1.2 at z = 14, 0.2 at z = -6.
        return 0.5f + translateZ / 20.0f;
    }

    public float getOffsetY() {
        return 0.5f + translateZ / 20.0f;
    }

    public int getWidth() {
        // 0 when there are no widths or the index is out of range.
        return textureWidths == null || frameIndex < 0 || frameIndex >= textureWidths.length ? 0 : textureWidths[frameIndex];
    }

    public int getHeight() {
        return textureHeights == null || frameIndex < 0 || frameIndex >= textureHeights.length ? 0 : textureHeights[frameIndex];
    }
}
