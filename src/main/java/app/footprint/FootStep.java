/*
 * Mutable state of one footprint: position, heading, fade timing, visibility.
 */
package app.footprint;

public final class FootStep {

	public long startTime;
	public float x, y;
	public float rotation;
	public boolean mirrored;
	public int duration;
	public boolean shown = false;
}
