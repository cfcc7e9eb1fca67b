package app.solvilor;

import template.ParticleTemplate;

/**
 * Flower heads drifting in the wind: type 1 sunflowers falling and turning, type 0 dandelion
 * puffs floating up. As a template it makes one such particle per request.
 */
public final class FlowerParticle extends Particle implements ParticleTemplate {
    public final int type;

    /**
     * Template form: textures are null; the type is copied to every particle it makes.
     */
    public FlowerParticle(int type) {
        this(type, null, null, null);
    }

    public FlowerParticle(int type, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        super(textureIds, textureWidths, textureHeights);
        this.type = type;
        swayAmplitude = 0.25f;
        swayCycles = 1.0f;
        spinSpeed = type == 1 ? 40.0f : 15.0f;
        // Only sunflowers fall; dandelion puffs rise from below and fade.
        falls = type == 1;
        fades = type == 0;
    }

    @Override
    public Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights) {
        return new FlowerParticle(type, textureIds, textureWidths, textureHeights);
    }
}
