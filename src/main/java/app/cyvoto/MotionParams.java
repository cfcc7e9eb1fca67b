package app.cyvoto;

/**
 * Timing of the picture-motion animation: one cycle lasts speedTime ms from startTime (0 restarts
 * it), position is how far the cycle has come (0 to 1), and total the progress steps shown for it.
 */
public final class MotionParams {
    public float position;
    /**
     * Steps per cycle: position times total gives the step shown, e.g. 0.5 gives 50.
     */
    public int total = 100;
    public int speedTime = 5000;
    public long startTime;
}
