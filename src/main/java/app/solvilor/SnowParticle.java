package app.solvilor;

/**
 * Snow-like particles that drift down and sway. Type 1 is the small petals that follow a peach
 * blossom, 2 the twinkling points of the "shining" effects (they stay in place), 3 snow and 4 a
 * slow, large test drift.
 */
public final class SnowParticle extends Particle {
    public SnowParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Sway is set before the switch, so every type gets it, including static type 2.
        swayAmplitude = 0.12f;
        swayCycles = 2.0f;
        switch (type) {
            case 1:
                spinSpeed = 60.0f;
                minScale = 0.4f;
                maxScale = 0.8f;
                break;
            case 2:
                // With staticMode and blinkCycles set, these points twinkle in place the way
                // StarParticle does.
                staticMode = true;
                blinkCycles = 3.0f;
                minScale = 0.3f;
                maxScale = 0.9f;
                break;
            case 4:
                minDuration = 14000;
                maxDuration = 20000;
                minScale = 0.8f;
                maxScale = 1.4f;
                break;
            // Type 3 and every unlisted type land here.
            default:
                minScale = 0.3f;
                maxScale = 0.8f;
                break;
        }
    }
}
