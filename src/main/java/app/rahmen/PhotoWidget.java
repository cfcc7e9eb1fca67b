package app.rahmen;

/**
 * Constants of the photo frame widget.
 */
public final class PhotoWidget {
    /** Widget type of the photo frame widget on the desktop. */
    public static final int widgetType = 8087;
    /** Display mode of a new frame: a single photo. */
    public static final int mode = 0;
    /** State of a frame with no photo yet. */
    public static final int state = 0;

    private PhotoWidget() {
    }
}
