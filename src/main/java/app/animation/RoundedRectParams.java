/*
 * Holds a fixed set of values for drawing a filled, bordered rounded rectangle offset by left and
 * top insets.
 */
package app.animation;

public final class RoundedRectParams {
    public final int fillColor;
    /**
     * Eight values as x and y radius pairs per corner, ordered top-leading, top-trailing,
     * bottom-trailing, bottom-leading; each pair gets the same value, so every corner is circular.
     */
    public final float[] cornerRadii;
    public final int borderColor;
    public final int borderWidth;
    public final int insetLeft;
    public final int insetTop;

    public RoundedRectParams(int fillColor, int topLeadingRadius, int topTrailingRadius, int bottomTrailingRadius, int bottomLeadingRadius, int borderColor, int borderWidth, int insetLeft, int insetTop) {
        this.cornerRadii = new float[8];
        this.fillColor = fillColor;
        this.cornerRadii[0] = topLeadingRadius;
        this.cornerRadii[1] = topLeadingRadius;
        this.cornerRadii[2] = topTrailingRadius;
        this.cornerRadii[3] = topTrailingRadius;
        this.cornerRadii[4] = bottomTrailingRadius;
        this.cornerRadii[5] = bottomTrailingRadius;
        this.cornerRadii[6] = bottomLeadingRadius;
        this.cornerRadii[7] = bottomLeadingRadius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
    }
}
