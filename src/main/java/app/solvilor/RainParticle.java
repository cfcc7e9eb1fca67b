package app.solvilor;

/**
 * Type 1 is rain: streaks falling fast and straight. Type 0 is the evening glow: soft lights
 * rising slowly and fading in and out.
 */
public final class RainParticle extends Particle {
    public RainParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        // Any type other than 1 gets the glow settings; fields not set in either branch keep the
        // values the Particle constructor gave them.
        if (type == 1) {
            minDuration = 1200;
            maxDuration = 2000;
            minScale = 0.5f;
            maxScale = 1.0f;
            gravityDrift = 0.1f;
        } else {
            falls = false;
            fades = true;
            swayAmplitude = 0.05f;
            swayCycles = 1.0f;
            minDuration = 10000;
            maxDuration = 16000;
        }
    }
}
