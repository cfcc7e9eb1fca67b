/*
 * Sets up a fading, horizontally flipped streak whose sideways speed is tied to its fall speed,
 * and whose start moves sideways by an amount that depends on depth. Its angle stays at zero.
 */
package app.solvilor;

/** The second meteor shower: streaks falling from the top left, slower and larger. */
public final class Shower2Particle extends Particle {
    public Shower2Particle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        fades = true;
        minDuration = 2500;
        maxDuration = 4000;
        minScale = 0.8f;
        maxScale = 1.3f;
        flipX = true;
    }

    @Override
    public void calcSpeed() {
        super.calcSpeed();
        velocityX = -velocityY * 0.6f;
        // At currZ 0 the start moves by 0.6 × screenAspect. At currZ 20 it does not move.
        currX -= (20.0f - currZ) / 20.0f * screenAspect * 0.6f;
    }

    @Override
    public void calcAngle() {
        currAngle = 0.0f;
    }
}
