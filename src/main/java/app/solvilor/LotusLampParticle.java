package app.solvilor;

/** The one large lotus lamp that rises slowly from the bottom ahead of its floating lights. */
public final class LotusLampParticle extends Particle {
    public LotusLampParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        falls = false;
        swayAmplitude = 0.1f;
        swayCycles = 0.5f;
        // Placed at z 6 to 10, nearer the viewer than the default range, so it draws large.
        minZ = 6.0f;
        maxZ = 10.0f;
        minScale = 1.0f;
        maxScale = 1.2f;
        minDuration = 16000;
        maxDuration = 20000;
    }
}
