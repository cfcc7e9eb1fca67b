package jalraro;

/** One image of the touch trail: where it is, how it moves per frame and how long it lives. */
public final class Particle {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public int bitmapIndex;
    /** Lifetime in ms, counted from the first draw. */
    public int duration;
    public long startTime;
    /** Ms since the first draw, set each frame. */
    public int elapsed;

    /** How far through its life the particle is, from 0 to 1. */
    public final float progress() {
        // Zero or negative duration counts as finished and keeps the division below from dividing
        // by zero.
        if (duration <= 0) {
            return 1.0f;
        }
        // Capped at 1 once elapsed passes duration; 300 of 600 ms gives 0.5.
        return Math.min(1.0f, (float) elapsed / duration);
    }
}
