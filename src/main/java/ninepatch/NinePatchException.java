package ninepatch;

/** The bitmap can't be a raw nine-patch (too small to have the one-pixel marker border). */
public class NinePatchException extends Exception {
    /**
     * Thrown by fromRawBitmap for a bitmap smaller than 3 x 3.
     */
    public NinePatchException(String message) {
        super(message);
    }
}
