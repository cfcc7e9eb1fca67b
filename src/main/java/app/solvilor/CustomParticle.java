/*
 * Serves as a falling particle with the base motion and a milder sway and spin, and also as the
 * template that builds such particles.
 */
package app.solvilor;

import template.ParticleTemplate;

/** The user's own images falling with a gentle sway and spin. */
public final class CustomParticle extends Particle implements ParticleTemplate {
    public CustomParticle() {
        this(null, null, null);
    }

    public CustomParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        swayAmplitude = 0.2f;
        swayCycles = 1.0f;
        spinSpeed = 45.0f;
    }

    @Override
    public Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        // The group index is ignored, so every group gets the same settings over its own textures.
        return new CustomParticle(textureIds, textureWidths, textureHeights);
    }
}
