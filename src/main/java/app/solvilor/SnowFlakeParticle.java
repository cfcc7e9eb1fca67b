package app.solvilor;

/** Type 0 is sakura petals, 1 snow flakes: both fall swaying and turning about their centre. */
public final class SnowFlakeParticle extends Particle {
    public SnowFlakeParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Any type other than 0 gets the snow values: a narrower sway with more cycles and a
        // slower spin.
        swayAmplitude = type == 0 ? 0.25f : 0.1f;
        swayCycles = type == 0 ? 1.5f : 2.5f;
        spinSpeed = type == 0 ? 70.0f : 30.0f;
        minScale = 0.4f;
        maxScale = 0.9f;
    }
}
