package app.video.geometry;

/** A width and height in pixels. */
public final class Size {
    /**
     * Both fields are final, so a Size never changes after it is made.
     */
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
