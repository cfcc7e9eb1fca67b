package template;

import app.solvilor.Particle;

/**
 * Makes the particles of a grouped particle effect. Group g of a ParticleGroup asks it for each of
 * its particles, handing over the textures that group draws with.
 */
public interface ParticleTemplate {
    /**
     * Called once per particle. group is the asking group's index.
     */
    Particle newParticle(int group, int[] textureIds, int[] textureWidths, int[] textureHeights);
}
