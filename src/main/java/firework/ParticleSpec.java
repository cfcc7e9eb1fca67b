/*
 * Queued explosion request: image directory, duration in ms, delay in seconds and x/y position.
 */
package firework;

public final class ParticleSpec {
    public String path;

    public int duration;

    public float delaySeconds;

    public int[] position;
}
