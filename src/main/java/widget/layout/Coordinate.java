/*
 * Immutable pixel point that the layouts' getPosition methods return.
 */
package widget.layout;

public final class Coordinate {
	public final int x;
	public final int y;
	
	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
