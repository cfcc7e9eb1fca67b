package app.util2;

/** How one icon is drawn into its shape: its scale and size, the shape, and drawing flags. */
public final class ShapeParams {
    public float scale;
    public final int width;
    public final int height;
    public final IconShape shape;
    public final int style;
    public int flags;
    public float scaleFactor = 1.0f;

    public ShapeParams(float scale, int width, int height, IconShape shape, int style) {
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.style = style;
    }
}
