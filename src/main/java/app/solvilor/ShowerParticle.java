/*
 * Sets up a fading streak over a z range of -10 to 5. Its sideways speed is 0.6 of its fall speed
 * and its start shifts sideways by depth, mirroring Shower2Particle.
 */
package app.solvilor;

/** A meteor shower: streaks crossing the sky diagonally, fast, fading at both ends. */
public final class ShowerParticle extends Particle {
    public ShowerParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        fades = true;
        minDuration = 1500;
        maxDuration = 2500;
        minZ = -10.0f;
        maxZ = 5.0f;
    }

    @Override
    public void calcSpeed() {
        super.calcSpeed();
        velocityX = velocityY * 0.6f;
        currX += (20.0f - currZ) / 20.0f * screenAspect * 0.6f;
    }

    @Override
    public void calcAngle() {
        currAngle = 0.0f;
        // Both ends are 30, with no interpolator and zero rotation, so nothing is set up for the
        // angle to change between.
        startAngle = 30.0f;
        endAngle = 30.0f;
        interpolator = null;
        rotationAngle = 0.0f;
    }
}
