package firework;

/** One background of the firework screen's list: its image (URL or file) and whether it is chosen. */
public final class PageChangeHandler {
    public final String image;
    /**
     * FireworkViewHolder.choose sets this on the tapped item and clears it on all others.
     */
    public boolean selected;

    public PageChangeHandler(String image) {
        this.image = image;
    }
}
