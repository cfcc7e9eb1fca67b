package app.solvilor;

/** Cosmos flowers falling, swaying and tumbling in 3D. */
public final class CosmosParticle extends Particle {
    public CosmosParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway 0.25 world units, 1.2 swings per run, 60 degrees a second.
        swayAmplitude = 0.25f;
        swayCycles = 1.2f;
        spinSpeed = 60.0f;
    }
}
