/*
 * Sets up a slow particle with a wide sway and spin 30. As a ParticleTemplate it also produces new
 * instances of itself.
 */
package app.solvilor;

import template.ParticleTemplate;

/** Willow catkins and leaves drifting down slowly on a long sway. */
public final class WillowParticle extends Particle implements ParticleTemplate {
    public WillowParticle() {
        // The no-argument form yields an instance with null texture arrays.
        this(null, null, null);
    }

    public WillowParticle(int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        swayAmplitude = 0.35f;
        swayCycles = 0.8f;
        spinSpeed = 30.0f;
        minDuration = 12000;
        maxDuration = 18000;
    }

    @Override
    public Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        return new WillowParticle(textureIds, textureWidths, textureHeights);
    }
}
