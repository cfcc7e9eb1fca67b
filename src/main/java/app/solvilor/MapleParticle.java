package app.solvilor;

/** Maple leaves falling, swaying and tumbling in 3D. */
public final class MapleParticle extends Particle {
    public MapleParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway 0.35 world units, one swing per run, 100 degrees a second.
        swayAmplitude = 0.35f;
        swayCycles = 1.0f;
        spinSpeed = 100.0f;
    }
}
