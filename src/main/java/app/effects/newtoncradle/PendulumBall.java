/*
 * Mutable state of one ball: anchor, current position and hit box, angle in degrees, per-frame
 * sway step and swing direction flag.
 */
package app.effects.newtoncradle;

import android.graphics.RectF;

public final class PendulumBall {

    public final RectF bounds;
    public float posX;
    public float posY;
    public float anchorX;
    public float anchorY;
    public float angle;
    public float angleStep;
    public boolean reversing;

    public PendulumBall() {
        this.bounds = new RectF();
        this.angleStep = 0.1f;
        this.reversing = false;
    }
}
