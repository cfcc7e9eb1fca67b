package app.solvilor;

/**
 * Type 0 is dandelion seeds drifting up and sideways on the wind; type 1 is the small lights that
 * float up around a lotus lamp.
 */
public final class DandelionParticle extends Particle {
    public DandelionParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Rises from below the bottom edge and fades in and out.
        falls = false;
        fades = true;
        swayAmplitude = type == 0 ? 0.3f : 0.08f;
        swayCycles = type == 0 ? 0.7f : 1.5f;
        spinSpeed = type == 0 ? 25.0f : 0.0f;
        minScale = 0.3f;
        maxScale = 0.8f;
    }

    @Override
    public void calcSpeed() {
        super.calcSpeed();
        // Positive only, so seeds always drift right, 0.02 to 0.08 units a second.
        velocityX = random(0.02f, 0.08f);
    }
}
