package app.solvilor;

import java.util.ArrayList;

import template.ParticleTemplate;

/**
 * The particles of a grouped effect, made by its template. Each group has its own particle count
 * and texture (by default group g draws texture g); count is the total made.
 */
public final class ParticleGroup {
    /**
     * All groups in one list, one group after another.
     */
    public final ArrayList particles = new ArrayList();
    public int count;

    /** One group of count particles drawing any of the textures. */
    public ParticleGroup(ParticleTemplate template, int[] textureIds, int[] textureWidths, int[] textureHeights, int count) {
        for (int i = 0; i < count; i++) {
            // Each particle is asked for group 0 and gets all the textures, so init may pick any
            // of them; scale is left as is.
            add(template.newParticle(0, textureIds, textureWidths, textureHeights), 1.0f);
        }
    }

    /** groupCounts[g] particles drawing texture g, scaled by groupScale. */
    public ParticleGroup(ParticleTemplate template, int[] textureIds, int[] textureWidths, int[] textureHeights, int[] groupCounts, float groupScale) {
        for (int g = 0; g < groupCounts.length; g++) {
            // Texture index equals group index; a group with no texture of its number is skipped.
            addGroup(template, g, g, textureIds, textureWidths, textureHeights, groupCounts[g], groupScale);
        }
    }

    /** groupCounts[g] particles drawing texture groupTextureIndexes[g], scaled by groupScale. */
    public ParticleGroup(ParticleTemplate template, int[] textureIds, int[] textureWidths, int[] textureHeights, int[] groupTextureIndexes, int[] groupCounts, float groupScale) {
        // Stops at the shorter of the two arrays.
        for (int g = 0; g < groupCounts.length && g < groupTextureIndexes.length; g++) {
            addGroup(template, g, groupTextureIndexes[g], textureIds, textureWidths, textureHeights, groupCounts[g], groupScale);
        }
    }

    private void addGroup(ParticleTemplate template, int group, int texture, int[] textureIds, int[] textureWidths, int[] textureHeights, int groupCount, float groupScale) {
        // A missing texture skips the whole group, so count can fall short of the sum of the group
        // counts.
        if (textureIds == null || texture < 0 || texture >= textureIds.length) {
            return;
        }
        // One-element arrays, so every particle of the group draws this texture only; widths and
        // heights must be at least as long as textureIds.
        int[] ids = {textureIds[texture]};
        int[] widths = {textureWidths[texture]};
        int[] heights = {textureHeights[texture]};
        for (int i = 0; i < groupCount; i++) {
            add(template.newParticle(group, ids, widths, heights), groupScale);
        }
    }

    private void add(Particle particle, float groupScale) {
        // A null from the template is neither added nor counted.
        if (particle == null) {
            return;
        }
        // Scales the kind's size range before calcScale draws from it: 0.6 to 1.0 at 0.5 becomes
        // 0.3 to 0.5.
        particle.minScale *= groupScale;
        particle.maxScale *= groupScale;
        particles.add(particle);
        count++;
    }
}
