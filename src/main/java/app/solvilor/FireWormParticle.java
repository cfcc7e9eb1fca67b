/*
 * Each glow-worm picks at random whether to start above the view and sink or below it and rise,
 * then blinks and drifts sideways.
 */
package app.solvilor;

/** Glow-worms wandering slowly in every direction and blinking. */
public final class FireWormParticle extends Particle {
    public FireWormParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        falls = RANDOM.nextBoolean();
        blinkCycles = 5.0f;
        swayAmplitude = 0.25f;
        swayCycles = 1.0f;
        minScale = 0.2f;
        maxScale = 0.5f;
        minDuration = 16000;
        maxDuration = 24000;
    }

    @Override
    public void calcSpeed() {
        super.calcSpeed();
        // At 0.06 units per second over a 24 s run, that drifts up to 1.44 units.
        velocityX = random(-0.06f, 0.06f);
    }
}
