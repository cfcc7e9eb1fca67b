package app.solvilor;

import template.ParticleTemplate;

/**
 * Lotus flowers floating up slowly. As a template the first group is lotus flowers; the other
 * groups are made by the companion template it was given.
 */
public final class LotusParticle extends Particle implements ParticleTemplate {
    public final ParticleTemplate companion;

    /**
     * companion may be null; then every group is lotus flowers.
     */
    public LotusParticle(ParticleTemplate companion) {
        this(companion, null, null, null);
    }

    public LotusParticle(ParticleTemplate companion, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        this.companion = companion;
        falls = false;
        fades = true;
        swayAmplitude = 0.1f;
        swayCycles = 0.6f;
        minDuration = 14000;
        maxDuration = 20000;
    }

    @Override
    public Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        // Group 0 is always lotus; higher groups go to the companion and are of its kind.
        if (group > 0 && companion != null) {
            return companion.newParticle(group, textureIds, textureWidths, textureHeights);
        }
        // Copies keep the same companion, so any of them can serve as the template.
        return new LotusParticle(companion, textureIds, textureWidths, textureHeights);
    }
}
