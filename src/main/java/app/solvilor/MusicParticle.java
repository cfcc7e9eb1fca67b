/*
 * Notes start below the view, rise and fade, and sway as in the base tick; they rock about the
 * screen axis instead of spinning.
 */
package app.solvilor;

/** Music notes rising, swaying and rocking from side to side. */
public final class MusicParticle extends Particle {
    public MusicParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        falls = false;
        fades = true;
        swayAmplitude = 0.2f;
        swayCycles = 2.0f;
        minScale = 0.5f;
        maxScale = 0.9f;
    }

    @Override
    public void calcRotation() {
        rotateAxisX = 0.0f;
        rotateAxisY = 0.0f;
        rotateAxisZ = 1.0f;
    }

    @Override
    public void tick() {
        super.tick();
        // Replaces the base spin angle with ±20 degrees, two swings per run: with swayPhase 0 and
        // progress 0.125, sin(π/2) gives 20.
        rotateAngle = 20.0f * (float) Math.sin(swayPhase + progress * 4.0 * Math.PI);
    }
}
