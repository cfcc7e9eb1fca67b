package gallery;

import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

/** A folder of picked images: its name and the images in it. */
public final class ImageBucket {
    public String name;
    /**
     * Null when the bucket was made with the name-only constructor.
     */
    public ArrayList<Image> images;

    public ImageBucket(String name) {
        this.name = name;
    }

    public ImageBucket(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }
}
