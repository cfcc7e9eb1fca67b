package app.solvilor;

/**
 * Falling petals and drops. Type 0 is water drops falling straight and fast, 1 rose petals
 * tumbling down, 2 the single large peach blossom that leads its petals, 3 a slow tumbling test.
 */
public final class RoseParticle extends Particle {
    public RoseParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Drops set no spin or sway, so only their duration, size and fade differ from what
        // Particle sets.
        switch (type) {
            case 0:
                minDuration = 2500;
                maxDuration = 4000;
                minScale = 0.4f;
                maxScale = 0.8f;
                fades = true;
                break;
            case 2:
                spinSpeed = 20.0f;
                swayAmplitude = 0.3f;
                swayCycles = 1.0f;
                minZ = 4.0f;
                maxZ = 10.0f;
                minScale = 1.0f;
                maxScale = 1.2f;
                break;
            case 3:
                spinSpeed = 40.0f;
                swayAmplitude = 0.15f;
                swayCycles = 1.5f;
                minDuration = 14000;
                maxDuration = 20000;
                break;
            // Type 1 and every unlisted type land here as tumbling petals; fields not set keep the
            // values Particle gave them.
            default:
                spinSpeed = 90.0f;
                swayAmplitude = 0.2f;
                swayCycles = 1.5f;
                break;
        }
    }
}
