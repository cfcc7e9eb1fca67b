/*
 * Holds one pooled particle effect and its draw state for FireworkRenderer.
 */
package firework;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public final class ActiveEffect {
    public ParticleEffectPool.PooledEffect effect = null;

    public int state = 0;
}
