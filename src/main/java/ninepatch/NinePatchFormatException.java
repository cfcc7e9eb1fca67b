package ninepatch;

/** The marker border of a raw nine-patch holds a pixel that is neither black nor transparent. */
public class NinePatchFormatException extends Exception {
    /**
     * Thrown by readDivs at the first marker pixel that breaks the rule.
     */
    public NinePatchFormatException(String message) {
        super(message);
    }
}
