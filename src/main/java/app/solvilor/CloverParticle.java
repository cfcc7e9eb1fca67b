package app.solvilor;

/** Clover leaves falling, swaying and tumbling in 3D. */
public final class CloverParticle extends Particle {
    public CloverParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway 0.2 world units, 1.8 swings per run, 70 degrees a second.
        swayAmplitude = 0.2f;
        swayCycles = 1.8f;
        spinSpeed = 70.0f;
    }
}
