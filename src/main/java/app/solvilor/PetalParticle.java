package app.solvilor;

/** Petals falling, swaying and tumbling in 3D. */
public final class PetalParticle extends Particle {
    public PetalParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway 0.2 world units, 1.5 swings per run, 80 degrees a second.
        swayAmplitude = 0.2f;
        swayCycles = 1.5f;
        spinSpeed = 80.0f;
    }
}
