/*
 * Tunes the base particle's sway, spin and run length by leaf type: type 0 swings wider and
 * slower, and the other types share one set.
 */
package app.solvilor;

import template.ParticleTemplate;

/** Leaves falling and tumbling: type 0 fan palm (slow, large), 1 red leaves, 2 turpeth. */
public final class LeafParticle extends Particle implements ParticleTemplate {
    public final int type;

    public LeafParticle(int type) {
        this(type, null, null, null);
    }

    public LeafParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        this.type = type;
        swayAmplitude = type == 0 ? 0.4f : 0.25f;
        swayCycles = type == 0 ? 0.7f : 1.3f;
        spinSpeed = type == 0 ? 35.0f : 90.0f;
        // A longer run spreads the same fall over more time, so the fan palm falls slower than the
        // base 8–14 s run.
        if (type == 0) {
            minDuration = 12000;
            maxDuration = 18000;
        }
    }

    @Override
    public Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        // Keeps this template's type for every group.
        return new LeafParticle(type, textureIds, textureWidths, textureHeights);
    }
}
