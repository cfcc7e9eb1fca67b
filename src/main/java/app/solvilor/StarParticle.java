/*
 * Sets up a static particle with blinkCycles 2, scale 0.2 to 0.8 and duration 4000 to 8000. Its
 * reset depends on progress alone.
 */
package app.solvilor;

/** Stars that stay where they are and twinkle. */
public final class StarParticle extends Particle {
    public StarParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        staticMode = true;
        blinkCycles = 2.0f;
        minScale = 0.2f;
        maxScale = 0.8f;
        minDuration = 4000;
        maxDuration = 8000;
    }

    @Override
    public boolean shouldReset() {
        // The base class's shouldReset is not called, so progress reaching 1 is the only reset
        // condition.
        return progress >= 1.0f;
    }
}
