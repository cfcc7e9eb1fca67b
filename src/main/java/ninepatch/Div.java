package ninepatch;

/** One stretchable stretch of a nine-patch along one axis: pixels start (inclusive) to stop. */
public final class Div {
    public int start;
    /**
     * Exclusive: readDivs sets it to the first pixel after the black run.
     */
    public int stop;

    public Div(int start, int stop) {
        this.start = start;
        this.stop = stop;
    }
}
