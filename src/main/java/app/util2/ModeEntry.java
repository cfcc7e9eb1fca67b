package app.util2;

/** A label with its layout mode (1 crop, 2 round, 3 squircle). */
public final class ModeEntry {
    public String label;
    public int mode;

    public ModeEntry(String label, int mode) {
        this.label = label;
        this.mode = mode;
    }
}
