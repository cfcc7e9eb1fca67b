package imageloader;

import java.util.ArrayList;

/** Receives the device's images once they have been read from the media store. */
public interface ImageCallback {
    void onImagesLoaded(ArrayList images);
}
