package app.solvilor;

/** Ginkgo leaves falling, swaying and tumbling in 3D. */
public final class GinkgoParticle extends Particle {
    public GinkgoParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway 0.3 world units, 1.2 swings per run, 90 degrees a second.
        swayAmplitude = 0.3f;
        swayCycles = 1.2f;
        spinSpeed = 90.0f;
    }
}
